/*
 * Tests the main screen's exit flow and two secondary screens under Robolectric, against the
 * server that startMainScreen and startThroughSplash start from. Each exit goes through back(). It
 * presses Back and returns whichever dialog was shown last, so a test clicks into that dialog and
 * then reads the next activity the main screen started. Whether a click also closes the screen is
 * read from isFinishing.
 */
package com.fenneza

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.fenneza.appcore.ActivityMainBase
import com.fenneza.appcore.ActivityWebPage
import com.fenneza.appcore.FavoriteActivity
import com.fenneza.appcore.R
import com.fenneza.appcore.adapters.RecycleViewAdapter
import com.fenneza.core.models.Favorites
import com.fenneza.hdwallpapersbycategory.NewMainActivity
import com.fenneza.testing.idleFor
import com.fenneza.testing.startMainScreen
import com.fenneza.testing.startThroughSplash
import com.fenneza.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ExitAndPagesTest {
    /**
     * The 100 ms idle lets the dialog opened by the Back press be created before ShadowDialog's
     * latest dialog is read.
     */
    private fun NewMainActivity.back(): Dialog {
        onBackPressed()
        idleFor(100)
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun firstExitAsksForARatingThatOpensTheMarket() {
        val main = startMainScreen()
        main.back().findViewById<View>(R.id.rate_view).performClick()
        val market = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.fenneza.hdwallpapersbycategory", market.dataString)
        assertTrue(main.isFinishing)
    }

    @Test
    fun laterExitsShowTheServersSuggestionsThatOpenTheirLinks() {
        val main = startMainScreen()
        // Cancelling the exit dialog on the first two Back presses keeps the activity running. The
        // third Back press is the one expected to show the suggestions.
        repeat(2) { main.back().findViewById<View>(R.id.btn_cancel).performClick() }
        assertFalse(main.isFinishing)
        // exitResponse is private to ActivityMainBase, so reflection reads it. The suggestions
        // dialog is only asked for once that field holds the server's answer.
        val loaded = ActivityMainBase::class.java.getDeclaredField("exitResponse").apply { isAccessible = true }
        waitUntil { loaded.get(main) != null }
        main.back().findViewById<View>(R.id.imgAppAd1).performClick()
        val link = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertTrue(link.dataString, link.dataString!!.startsWith("http://localhost/polecane.php?app="))
        assertTrue(main.isFinishing)
    }

    @Test
    fun moreAppsPageAndFavouritesScreenAreDeclaredAndOpen() {
        // The favourite row is written before the splash starts, so the favourites screen can find
        // id 103 in the database when it loads.
        Favorites().apply { mPictureId = 103 }.save()
        startThroughSplash()
        val app = RuntimeEnvironment.getApplication()
        for (screen in listOf(ActivityWebPage::class.java, FavoriteActivity::class.java))
            // resolveActivity returns null for an activity the manifest does not declare, and the
            // assert then fails with that class name as its message.
            assertNotNull(screen.name, app.packageManager.resolveActivity(Intent(app, screen), 0))
        val web = Robolectric.buildActivity(ActivityWebPage::class.java).setup().get()
        assertEquals("http://localhost/polecane.php", shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        val favourites = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        // The list fills asynchronously, so the fragment, its view and the adapter may each still
        // be null during polling. The ?. chain keeps each poll from throwing until the grid holds
        // exactly [103].
        waitUntil {
            val grid = favourites.supportFragmentManager.findFragmentById(R.id.container)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            (grid?.adapter as RecycleViewAdapter?)?.items?.map { it.mId } == listOf(103)
        }
    }
}
