/*
 * Simulates losing and regaining the network around the splash, main and preview screens. It
 * checks the no-internet dialog, its refresh and Wi-Fi buttons, and the reconnect toast. network()
 * changes two things together: the connectivity state the device reports, and the reachable flag.
 * The ProxySelector installed in setUp reads that flag to send each request either directly or to
 * a closed port. Connectivity broadcasts are sent by hand. setUp first clears NetworkReceiver's
 * static listener list and unregisters one receiver, so only the current test's listeners react.
 * tearDown puts the original ProxySelector back.
 */
package com.fenneza

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fenneza.appcore.R
import com.fenneza.appcore.preview.WallpaperPreviewActivity
import com.fenneza.appcore.receivers.NetworkReceiver
import com.fenneza.testing.StubServer
import com.fenneza.testing.idleFor
import com.fenneza.testing.setDeviceId
import com.fenneza.testing.startMainScreen
import com.fenneza.testing.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class OfflineTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val cm get() = app.getSystemService(ConnectivityManager::class.java)
    private lateinit var connected: NetworkInfo
    /**
     * Captured when the test instance is built, before setUp replaces the default, so tearDown can
     * restore the original.
     */
    private val proxies = ProxySelector.getDefault()
    /**
     * Volatile because the proxy selector reads it on whatever thread opens a connection, while
     * the test thread writes it.
     */
    @Volatile private var reachable = true

    /** Off, the device reports no network and the app's requests fail (they go to a closed port). */
    private fun network(on: Boolean) {
        reachable = on
        shadowOf(cm).setActiveNetworkInfo(if (on) connected else null)
    }

    private fun broadcast() {
        // The 100 ms idle after sending CONNECTIVITY_ACTION lets the registered listeners show or
        // close their dialogs before the asserts.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        idleFor(100)
    }

    private fun dialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()

    /** The splash started offline, after its load has failed. */
    private fun offlineSplash(): ActivityController<AppSplashActivity> {
        network(false)
        val controller = Robolectric.buildActivity(AppSplashActivity::class.java).setup()
        val splash = controller.get()
        // Twenty rounds of idling plus short sleeps give the failing background load time to
        // finish and report its failure on the main thread.
        repeat(20) { idleFor(250); Thread.sleep(25) }
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(dialog()!!.isShowing)
        assertEquals(app.getString(R.string.toast_no_internet_connection), shadowOf(dialog()).message.toString())
        return controller
    }

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        setDeviceId()
        // Saved while still online, so network(true) can later bring back this same NetworkInfo.
        connected = cm.activeNetworkInfo!!
        // Earlier tests' activities are never paused, so they would still be on the receiver's static list.
        (NetworkReceiver::class.java.getDeclaredField("listeners").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        // From API 24 the manifest's receiver gets no connectivity broadcasts (Robolectric registers it first).
        app.unregisterReceiver(shadowOf(app).registeredReceivers.first { it.broadcastReceiver is NetworkReceiver }.broadcastReceiver)
        ProxySelector.setDefault(object : ProxySelector() {
            // When offline, every URI goes through an HTTP proxy on port 1 of the loopback
            // address, so the request fails instead of reaching the stub server.
            override fun select(uri: URI) =
                listOf(if (reachable) Proxy.NO_PROXY else Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 1)))

            // Reports of failed connections are ignored; the choice of proxy depends only on
            // reachable.
            override fun connectFailed(uri: URI?, sa: SocketAddress?, e: IOException?) {}
        })
    }

    @After
    fun tearDown() = ProxySelector.setDefault(proxies)

    @Test
    fun splashWithoutNetworkShowsTheDialogAndItsRefreshLoadsAgain() {
        val splash = offlineSplash().get()
        network(true)
        // The negative button is the dialog's refresh. With the network back, the reload succeeds
        // and the splash starts the next screen.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { idleFor(100); shadowOf(splash).nextStartedActivity != null }
    }

    @Test
    fun failedLoadWithNetworkShowsTheDialogAndItsRefreshLoadsAgain() {
        reachable = false // the server does not answer, the device has network
        val splash = Robolectric.buildActivity(AppSplashActivity::class.java).setup().get()
        waitUntil { idleFor(100); dialog()?.isShowing == true }
        assertNull(shadowOf(splash).nextStartedActivity)
        reachable = true
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { idleFor(100); shadowOf(splash).nextStartedActivity != null }
    }

    @Test
    fun refreshWhileStillOfflineShowsANewDialog() {
        offlineSplash()
        val first = dialog()!!
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The refresh closes the first dialog at once. Because the device is still offline, a
        // different dialog instance is expected next.
        idleFor(10)
        assertFalse(first.isShowing)
        waitUntil { dialog() !== first && dialog()!!.isShowing } // the failed load shows it again
    }

    @Test
    fun returningFromTheWifiSettingsStillOfflineShowsTheDialogAgain() {
        val splash = offlineSplash()
        // The positive button opens the system Wi-Fi settings screen.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(10)
        assertEquals("com.android.settings.wifi.WifiSettings", shadowOf(splash.get()).nextStartedActivity.component!!.className)
        // Pausing and then resuming models the return from the settings screen, with the network
        // still off.
        splash.pause().resume()
        assertTrue(dialog()!!.isShowing)
    }

    @Test
    fun reconnectBroadcastClosesTheDialogAndReloadsTheSplash() {
        val splash = offlineSplash().get()
        network(true)
        broadcast()
        // Reconnecting closes the dialog and shows the resume toast, and the splash then loads
        // again without any tap.
        assertFalse(dialog()!!.isShowing)
        assertEquals(app.getString(R.string.toast_internet_connection_resume), ShadowToast.getTextOfLatestToast())
        waitUntil { idleFor(100); shadowOf(splash).nextStartedActivity != null }
    }

    @Test
    fun disconnectBroadcastsShowOneDialogItsRefreshKeepsItWhileOfflineAndReconnectingClosesIt() {
        startMainScreen()
        network(false)
        broadcast()
        val shown = dialog()!!
        // A second disconnect broadcast must not add a dialog: the same instance stays on screen.
        broadcast()
        assertTrue(shown === dialog() && shown.isShowing)
        // A refresh while still offline replaces the dialog with a new one rather than leaving the
        // screen without one.
        shown.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleFor(10)
        val again = dialog()!!
        assertTrue(again !== shown && again.isShowing && !shown.isShowing)
        network(true)
        broadcast()
        assertFalse(again.isShowing)
    }

    @Test
    fun previewShowsTheDialogOnTheNextDisconnectAfterAWifiSettingsTrip() {
        val main = startMainScreen()
        val grid = main.findViewById<ViewPager>(R.id.pager).findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for the first grid cell so there is a wallpaper to tap.
        waitUntil { idleFor(50); grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The preview is built from the intent the main screen recorded for the tap.
        val preview = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        NetworkReceiver.unregisterListener(main) // paused under the preview
        network(false)
        broadcast()
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The preview is paused during the Wi-Fi settings trip and resumed with the network up.
        // The disconnect that follows must still bring the dialog back.
        preview.pause()
        network(true)
        preview.resume()
        network(false)
        broadcast()
        assertTrue(dialog()!!.isShowing)
    }
}
