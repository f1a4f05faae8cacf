/*
 * Tests the preview's option buttons: download, share, setting the wallpaper through a chooser or
 * a home app's crop screen, and the cut and lock options. Each test opens the preview through
 * PreviewScreen and clicks an option. It then checks the file the app's fileManager wrote against
 * the stub server's bytes for the same image, the intent the preview started for a result, and the
 * statistics reports the server recorded. Permission and chooser answers are fed back with
 * receiveResult, replaying what the system screens would return.
 */
package com.fenneza

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Point
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.FileProvider
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.R
import com.fenneza.appcore.preview.WallpaperPreviewActivity
import com.fenneza.testing.idleFor
import com.fenneza.testing.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.ServerSocket
import java.net.URL
import com.google.android.material.R as MaterialR

/**
 * These are the action and extras of the intent that requestPermissions starts. Robolectric
 * records it as an activity started for a result, so a test can answer it.
 */
private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

@RunWith(RobolectricTestRunner::class)
class PreviewOptionsTest {
    /**
     * Fetched again from the application's Dagger component on each access.
     */
    private val files get() = (RuntimeEnvironment.getApplication() as ApplicationBase).daggerComponent.fileManager

    /**
     * Reads the server's bytes for an image path such as download/112, so they can be compared
     * with the file the app saved.
     */
    private fun served(image: String) = URL("http://127.0.0.1/zdjecia/$image.jpg").readBytes()

    /**
     * Builds the content URI for the package's fileprovider authority, which the share and set
     * intents are expected to carry.
     */
    private fun WallpaperPreviewActivity.contentUriOf(file: File) = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)

    /** The next activity the preview starts for a result (the main screen's start of the preview is not one). */
    private fun WallpaperPreviewActivity.startedForResult(): Intent {
        var intent: Intent? = null
        // startActivity is recorded with request code -1, so the filter skips the main screen's
        // launch of the preview. Each poll takes one recorded entry off the list.
        waitUntil { shadowOf(this).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 }?.let { intent = it.intent }; intent != null }
        return intent!!
    }

    /**
     * The lookup is nullable: it finds the Material snackbar's text view once a snackbar has been
     * shown in this activity.
     */
    private fun WallpaperPreviewActivity.snackbarShown() = findViewById<TextView?>(MaterialR.id.snackbar_text) != null

    @Test
    fun downloadSavesTheImageWithAProgressDialogAndOffersTheGallery() {
        val preview = PreviewScreen.open(0) // 112
        val reported = PreviewScreen.reports("statystyka.php?id=112&", "co=pobrana")
        preview.click(R.id.btn_option_download)
        // The download runs in the background, and the snackbar marks that it has finished.
        waitUntil { preview.snackbarShown() }
        assertArrayEquals(served("download/112"), files.getDownloadedWallpaperFile("112").readBytes())
        val dialog = ShadowDialog.getLatestDialog()
        // The last dialog shown is the download's progress dialog, and it is closed once the file
        // is written.
        assertTrue(dialog is ProgressDialog && !dialog.isShowing)
        assertEquals(preview.getString(R.string.after_download_snackbar_message),
            preview.findViewById<TextView>(MaterialR.id.snackbar_text).text.toString())
        preview.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        // The snackbar's action starts an intent whose selector asks for the gallery app category.
        assertTrue(shadowOf(preview).nextStartedActivity.selector!!.hasCategory(Intent.CATEGORY_APP_GALLERY))
        waitUntil { PreviewScreen.reports("statystyka.php?id=112&", "co=pobrana") > reported }
    }

    @Test
    fun aFailedDownloadClosesTheDialogAndSavesOffersAndReportsNothing() {
        val preview = PreviewScreen.open(0) // 112
        // Binding port 0 gets a free port from the system. Closing the socket at once leaves
        // nothing listening on it.
        val port = ServerSocket(0).use { it.localPort } // nothing listens there
        val reported = PreviewScreen.reports("statystyka.php?id=112&", "co=pobrana")
        var last: Dialog? = null
        // The first address refuses the connection. The second reaches the server but names an
        // image it does not have.
        for (address in listOf("http://localhost:$port/[ID].jpg", "http://localhost/zdjecia/none/[ID].jpg")) { // refused, then 404
            (preview.application as ApplicationBase).daggerComponent.serversProvider.currentServer.img_download = address
            preview.click(R.id.btn_option_download)
            // Waits for a dialog that differs from the previous round's and is already closed,
            // which is this round's progress dialog after its download failed.
            waitUntil { ShadowDialog.getLatestDialog().let { it !== last && it?.isShowing == false } }
            last = ShadowDialog.getLatestDialog()
            // A second of idling gives any snackbar or file write time to appear before the
            // asserts.
            idleFor(1000)
            assertFalse(address, preview.snackbarShown())
            assertFalse(address, files.getDownloadedWallpaperFile("112").exists())
        }
        // Neither failed download may have sent a download report.
        assertEquals(reported, PreviewScreen.reports("statystyka.php?id=112&", "co=pobrana"))
    }

    @Test
    fun optionsWaitForTheStoragePermissions() {
        val preview = PreviewScreen.open(0, grantStorage = false)
        // Replays the system permission screen. It waits for the preview's request, checks that
        // write is asked before read, and returns result for every name.
        val answer = { result: Int -> // as the system's permission screen answers
            var request: Intent? = null
            waitUntil { shadowOf(preview).nextStartedActivityForResult?.intent?.takeIf { it.action == REQUEST_PERMISSIONS }?.let { request = it }; request != null }
            val names = request!!.getStringArrayExtra(PERMISSION_NAMES)!!
            assertEquals(listOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE), names.toList())
            shadowOf(preview).receiveResult(request, Activity.RESULT_OK,
                Intent().putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size) { result }))
        }
        preview.click(R.id.btn_option_download)
        answer(PERMISSION_DENIED)
        idleFor(1000)
        // Null here means no progress dialog was ever shown, so the denied request never started a
        // download.
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(files.getDownloadedWallpaperFile("112").exists())

        // Because the first request was denied, the second click asks again.
        preview.click(R.id.btn_option_download)
        answer(PERMISSION_GRANTED)
        waitUntil { preview.snackbarShown() }
        assertTrue(files.getDownloadedWallpaperFile("112").exists())
    }

    @Test
    fun shareSavesTheShareFileAndOpensTheChooserWithTheMessageAndTheImage() {
        val preview = PreviewScreen.open(0)
        val reported = PreviewScreen.reports("statystyka.php?id=112&", "co=share")
        preview.click(R.id.btn_option_share)
        // The chooser is started for a result, and the share report is awaited only after
        // receiveResult has returned OK.
        val chooser = preview.startedForResult()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // add_text_share of the served configuration
        assertEquals("A wallpaper for you from HD Wallpapers by Category", share.getStringExtra(Intent.EXTRA_TEXT))
        assertArrayEquals(served("share/112"), files.getShareFile("112").readBytes())
        // The stream is the share file's content URI, so the receiving app reads the image through
        // the FileProvider.
        assertEquals(preview.contentUriOf(files.getShareFile("112")), share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, null)
        waitUntil { PreviewScreen.reports("statystyka.php?id=112&", "co=share") > reported }
    }

    @Test
    fun setBySystemIntentShowsTheWallpaperSetToastAndReportsIt() {
        val preview = PreviewScreen.open(0)
        val reported = PreviewScreen.reports("statystyka.php?id=112&", "co=ustawiona")
        preview.click(R.id.btn_option_set_screen)
        val chooser = preview.startedForResult()
        // Robolectric has no crop-and-set activity, so the apps that take an image "as" something are offered
        val attach = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        // The data is the set-as file holding the x1200 image, passed as a content URI.
        assertEquals(preview.contentUriOf(files.getSetAsFile("112")), attach.data)
        assertArrayEquals(served("x1200/112"), files.getSetAsFile("112").readBytes())
        shadowOf(preview).receiveResult(chooser, Activity.RESULT_OK, null)
        // After the chooser's OK result, the preview shows its wallpaper-set message and swaps the
        // set button's icon.
        idleFor(100)
        val toast = preview.findViewById<View>(R.id.tv_after_set_toast)
        assertEquals(View.VISIBLE, toast.visibility)
        assertEquals(R.drawable.ic_tapeta_ustawiona,
            shadowOf(preview.findViewById<ImageButton>(R.id.btn_option_set_screen).drawable).createdFromResId)
        waitUntil { PreviewScreen.reports("statystyka.php?id=112&", "co=ustawiona") > reported }
        // The message is expected to hide itself within the next two seconds.
        idleFor(2000)
        assertEquals(View.GONE, toast.visibility)
    }

    @Test
    fun aHomeScreenAppThatCropsGetsTheImageAndCancellingShowsAndReportsNothing() {
        val preview = PreviewScreen.open(3) // 106
        // A home app is registered with the MAIN and HOME filter and with a crop-and-set filter
        // for content URIs. The preview then starts the crop action instead of the chooser.
        val home = ComponentName("com.example.home", "com.example.home.Home")
        shadowOf(preview.packageManager).run {
            addActivityIfNotPresent(home)
            addIntentFilterForActivity(home, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_HOME); addCategory(Intent.CATEGORY_DEFAULT) })
            addIntentFilterForActivity(home, IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
        }
        val reported = PreviewScreen.reports("statystyka.php?id=106&", "co=ustawiona")
        preview.click(R.id.btn_option_set_screen)
        val crop = preview.startedForResult()
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.action)
        assertEquals(preview.contentUriOf(files.getSetAsFile("106")), crop.data)
        // RESULT_CANCELED is what the crop screen returns when the user backs out.
        shadowOf(preview).receiveResult(crop, Activity.RESULT_CANCELED, null)
        idleFor(1000)
        // The extra sleep gives any report time to reach the server before the count is compared.
        Thread.sleep(500)
        assertEquals(View.GONE, preview.findViewById<View>(R.id.tv_after_set_toast).visibility)
        assertEquals(reported, PreviewScreen.reports("statystyka.php?id=106&", "co=ustawiona"))
    }

    /** Sets wallpaper 110 (its 1200 x 900 image) with [button] and returns the home and lock screen bitmaps. */
    private fun setCropped(button: Int) = PreviewScreen.open(1).run {
        val reported = PreviewScreen.reports("statystyka.php?id=110&", "co=ustawiona")
        val wallpapers = shadowOf(WallpaperManager.getInstance(this))
        click(button)
        // Setting runs in the background, and the report marks that it has finished.
        waitUntil { PreviewScreen.reports("statystyka.php?id=110&", "co=ustawiona") > reported }
        assertEquals(View.VISIBLE, findViewById<View>(R.id.tv_after_set_toast).visibility)
        // getRealSize gives the full display size, including the system bars.
        val screen = Point().also { windowManager.defaultDisplay.getRealSize(it) }
        val set = listOfNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM), wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        // the full height, cut to the screen's shape
        assertEquals(listOf(900 * screen.x / screen.y to 900), set.map { it.width to it.height })
        // The pair lets each caller check which screen got the bitmap; a screen that was not set
        // reads as null.
        wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) to wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)
    }

    @Test
    fun cutSetsTheWallpaperOnTheHomeScreen() {
        val (home, lock) = setCropped(R.id.btn_option_cut)
        assertTrue(home != null && lock == null)
    }

    @Test
    fun lockSetsTheWallpaperOnTheLockScreen() {
        val (home, lock) = setCropped(R.id.btn_option_lock)
        assertTrue(home == null && lock != null)
    }
}
