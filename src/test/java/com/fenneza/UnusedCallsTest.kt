/*
 * Tests for an update check, file downloads and category loading, run against the local stub
 * server at localhost or, for a broken transfer, a one-connection socket server the test runs
 * itself. The update and category tests first run startThroughSplash so that the splash has
 * completed before the call; the download tests only need the stub server running. Results come
 * through callbacks from other threads, so each test polls with waitUntil while the main looper
 * runs.
 */
package com.fenneza

import com.fenneza.appcore.asynctasks.DownloadTask
import com.fenneza.core.interfaces.IContentLoaderCallback
import com.fenneza.core.managers.CategoriesManager
import com.fenneza.core.managers.CheckUpdateManager
import com.fenneza.core.models.Category
import com.fenneza.testing.StubServer
import com.fenneza.testing.startThroughSplash
import com.fenneza.testing.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/** Public calls nothing in the app makes, against the server the configuration names. */
@RunWith(RobolectricTestRunner::class)
class UnusedCallsTest {
    @Test
    fun checkUpdateAnnouncesTheNewerVersion() {
        startThroughSplash()
        // execute() runs the call on the test thread, and body()!! fails the test if there is no
        // body.
        val update = CheckUpdateManager().checkUpdate("2.0.0").execute().body()!!
        assertEquals(86400L, update.nextTime)
        // Passing the message as the assertion text shows it if the version is missing.
        assertTrue(update.message, update.message.contains("2.0.4"))
        assertEquals("http://localhost/zdjecia/x1200/101.jpg", update.image)
    }

    @Test
    fun downloadTaskSavesTheFileAndReportsProgressUpTo100() {
        StubServer.ensureRunning()
        val url = "http://localhost/zdjecia/download/105.jpg"
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "105.jpg")
        val progress = mutableListOf<Int>()
        val events = mutableListOf<String>()
        DownloadTask(RuntimeEnvironment.getApplication(), object : DownloadTask.IDownloadCallback {
            override fun onDownloadImageStart() { events += "start" }
            override fun onDownloadImageProgress(totalProgress: Int) { progress += totalProgress }
            override fun onDownloadImageFinish(info: DownloadTask.DownloadInfo?, success: Boolean) {
                events += "finish $success ${info?.response}"
            }
        }).execute(DownloadTask.DownloadInfo(file, url))
        waitUntil { events.size == 2 }
        assertEquals(listOf("start", "finish true SUCCESS"), events)
        assertEquals(100, progress.last())
        // Progress equal to its own sorted copy means the reported values never went down.
        assertEquals(progress.sorted(), progress)
        // The saved file must match a fresh read of the same URL, byte for byte.
        assertArrayEquals(URL(url).readBytes(), file.readBytes())
    }

    @Test
    fun downloadTaskReportsAFailedDownloadAndLeavesNoPartOfTheFile() {
        StubServer.ensureRunning()
        // Runs one download and returns the flag given to onDownloadImageFinish, waiting until it
        // arrives.
        fun download(url: String, file: File): Boolean? {
            var success: Boolean? = null
            DownloadTask(RuntimeEnvironment.getApplication(), object : DownloadTask.IDownloadCallback {
                override fun onDownloadImageStart() {}
                override fun onDownloadImageProgress(totalProgress: Int) {}
                override fun onDownloadImageFinish(info: DownloadTask.DownloadInfo?, ok: Boolean) { success = ok }
            }).execute(DownloadTask.DownloadInfo(file, url))
            waitUntil { success != null }
            return success
        }
        val dir = RuntimeEnvironment.getApplication().cacheDir
        assertEquals(false, download("http://localhost/zdjecia/download/999.jpg", File(dir, "999.jpg"))) // 404

        // The server accepts one connection on a free port, answers it from a background thread
        // and closes it.
        ServerSocket(0).use { server -> // the connection breaks off inside the body
            thread {
                server.accept().use {
                    val request = it.getInputStream().bufferedReader()
                    // Skips the request line and headers, up to the blank line that ends them.
                    while (request.readLine().isNotEmpty()) continue
                    // The chunk header announces 0x1000 (4096) bytes but only 100 follow before
                    // the socket closes, so the body ends early.
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n1000\r\n".toByteArray() + ByteArray(100))
                }
            }
            val cut = File(dir, "cut.jpg")
            assertEquals(false, download("http://localhost:${server.localPort}/cut.jpg", cut))
            // A failed transfer must leave no partial file behind.
            assertFalse(cut.exists())
        }
    }

    @Test
    fun categoriesManagerLoadsTheServersCategories() {
        startThroughSplash()
        val loaded = AtomicReference<List<Category>?>()
        CategoriesManager.getInstance().getCategories(object : IContentLoaderCallback<List<Category>> {
            // A failure is stored as an empty list, so waitUntil still ends and the assertion
            // below shows the failure.
            override fun onLoadEnded(isOk: Boolean, items: List<Category>?) = loaded.set(if (isOk) items else emptyList())
            override fun onStartLoading() {}
        })
        waitUntil { loaded.get() != null }
        // Compares each category as a pair of its name and its Count.
        assertEquals(listOf("Nature" to 5, "Night" to 2, "Sport" to 2), loaded.get()!!.map { it.mName to it.Count })
    }
}
