/*
 * Tests the preview screen: walking the list with previous and next, the interstitial ad interval,
 * surviving recreation, like, unlike and favourite, and the animated option buttons with their
 * hint. PreviewScreen opens the preview the way the app does. It taps a cell on the main screen's
 * New page and builds the activity from the intent that tap recorded. Other test classes reuse it
 * and its report counter. Images are compared by their Fresco request, and icons by the resource
 * their drawable was made from.
 */
package com.fenneza

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.view.View
import android.widget.ImageButton
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.activeandroid.query.Select
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.fenneza.appcore.R
import com.fenneza.appcore.adapters.ViewPagerAdapter
import com.fenneza.appcore.fragments.CategoryGridFragment
import com.fenneza.appcore.managers.FavoritesManager
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.appcore.preview.WallpaperPreviewActivity
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Favorites
import com.fenneza.core.models.MyRates
import com.fenneza.testing.StubServer
import com.fenneza.testing.idleFor
import com.fenneza.testing.startMainScreen
import com.fenneza.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** The preview as the app opens it: a tap on grid item [position] of the main screen's New page (112, 110, 107, 106, 103, 102, 101). */
internal object PreviewScreen {
    /**
     * Returns only the activity. openController is for tests that need to pause or recreate it.
     */
    fun open(position: Int, grantStorage: Boolean = true) = openController(position, grantStorage).get()

    fun openController(position: Int, grantStorage: Boolean = true): ActivityController<WallpaperPreviewActivity> {
        // Static caches outlive the test that filled them: the managers hold its database, FileProvider its folders.
        listOf(RatesManager::class.java, FavoritesManager::class.java).forEach {
            // Nulling each manager's static instance field drops the managers an earlier test left
            // behind.
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Granting both storage permissions up front lets the option tests skip the permission
        // request. With grantStorage false, the request is left for the test to answer.
        if (grantStorage) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
        val main = startMainScreen()
        val pager = main.findViewById<ViewPager>(R.id.pager)
        // The New page is the pager adapter's first item, a CategoryGridFragment.
        val grid = ((pager.adapter as ViewPagerAdapter).getItem(0) as CategoryGridFragment)
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The grid fills asynchronously, so the holder at position is awaited before it is tapped.
        waitUntil { grid.findViewHolderForAdapterPosition(position) != null }
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Building from the recorded intent gives the preview the same extras the main screen
        // passed with the tap.
        val preview = Robolectric.buildActivity(WallpaperPreviewActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        // The 600 ms idle lets the preview start showing its first image before the caller checks
        // it.
        idleFor(600)
        return preview
    }

    /** How many of the server's recorded report lines contain all [parts]. */
    fun reports(vararg parts: String) = StubServer.reports().count { line -> parts.all { it in line } }
}

internal fun WallpaperPreviewActivity.click(id: Int) = findViewById<View>(id).performClick()

@RunWith(RobolectricTestRunner::class)
class PreviewTest {
    // Builds a controller for the x1200 image of id and asks the shown controller whether it makes
    // the same image request, so the check does not depend on which controller instance is shown.
    private fun WallpaperPreviewActivity.showsFullImageOf(id: Int) =
        (findViewById<SimpleDraweeView>(R.id.my_image_view).controller as PipelineDraweeController)
            .isSameImageRequest(Fresco.newDraweeControllerBuilder().setUri("http://localhost/zdjecia/x1200/$id.jpg").build())

    private fun WallpaperPreviewActivity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun WallpaperPreviewActivity.icon(id: Int) = shadowOf(findViewById<ImageButton>(id).drawable).createdFromResId

    @Test
    fun tappedWallpaperShowsItsFullImageAndPreviousNextWalkTheList() {
        // Position 1 is 110. One step back reaches 112, the first item, where the previous button
        // hides.
        val preview = PreviewScreen.open(1)
        assertTrue(preview.showsFullImageOf(110))
        assertEquals(View.VISIBLE, preview.visibility(R.id.btn_previous))
        preview.click(R.id.btn_previous)
        assertTrue(preview.showsFullImageOf(112))
        assertEquals(View.INVISIBLE, preview.visibility(R.id.btn_previous))
        assertEquals(View.VISIBLE, preview.visibility(R.id.btn_next))
        // Six steps from index 0 reach index 6, which is 101, the last of the seven, where the
        // next button hides.
        repeat(6) { preview.click(R.id.btn_next) }
        assertTrue(preview.showsFullImageOf(101))
        assertEquals(View.INVISIBLE, preview.visibility(R.id.btn_next))
        assertEquals(View.VISIBLE, preview.visibility(R.id.btn_previous))
    }

    @Test
    fun fullScreenAdIsTriedEveryNChanges() {
        val preview = PreviewScreen.open(0)
        // Idles so a pending ad attempt is logged, then counts the Ads log lines that mention an
        // interstitial from this activity.
        val adsTried = {
            idleFor(100)
            ShadowLog.getLogsForTag("Ads").count { "interstitial" in it.msg && "WallpaperPreviewActivity" in it.msg }
        }
        val n = StaticValues.getFullAdsInterval() // 5 in the served configuration, fewer than the 7 wallpapers
        // With n = 5: four nexts reach index 4 without an ad, and the fifth reaches index 5 and
        // tries one. Five steps back to index 0 then try the second, so changes in either
        // direction count toward n.
        repeat(n - 1) { preview.click(R.id.btn_next) }
        assertEquals(0, adsTried())
        preview.click(R.id.btn_next)
        assertEquals(1, adsTried())
        repeat(n) { preview.click(R.id.btn_previous) }
        assertEquals(2, adsTried())
    }

    @Test
    fun recreatedPreviewKeepsItsWallpaper() {
        val controller = PreviewScreen.openController(0)
        controller.get().click(R.id.btn_next)
        // recreate destroys the activity and rebuilds it from saved state, so the 110 reached by
        // the next must survive it.
        val preview = controller.recreate().get()
        // Same settle time as after the first open.
        idleFor(600)
        assertTrue(preview.showsFullImageOf(110))
        assertEquals(View.VISIBLE, preview.visibility(R.id.btn_previous))
        preview.click(R.id.btn_next)
        assertTrue(preview.showsFullImageOf(107))
    }

    @Test
    fun likeUnlikeAndFavouriteAreStoredShownAndReported() {
        val preview = PreviewScreen.open(1) // 110
        // null when there is no MyRates row, otherwise true or false for the stored vote.
        val rate = { Select().from(MyRates::class.java).where("WallpaperId = ?", 110).executeSingle()?.isRateUp }
        val favourite = { Select().from(Favorites::class.java).where("PictureId = ?", 110).executeSingle() != null }
        val reports = { value: String -> PreviewScreen.reports("?id=110&", value) }
        // Report counts before any click, keyed by the report value, so each kind can later be
        // awaited to grow.
        val before = listOf("ocena=gora", "ocena=dol", "ulubiona=tak", "ulubiona=nie").associateWith(reports)
        val icons = { listOf(R.id.btn_like, R.id.btn_unlike, R.id.btn_favorite).map { preview.icon(it) } }
        val none = listOf(R.drawable.ic_preview_like, R.drawable.ic_preview_unlike, R.drawable.ic_preview_heart)
        assertEquals(none, icons())

        preview.click(R.id.btn_like)
        assertEquals(true, rate())
        assertEquals(listOf(R.drawable.ic_preview_like_on, R.drawable.ic_preview_unlike, R.drawable.ic_preview_heart), icons())
        preview.click(R.id.btn_unlike)
        // Unlike switches the stored vote to false.
        assertEquals(false, rate())
        preview.click(R.id.btn_favorite)
        assertTrue(favourite())
        val unlikedFavourite = listOf(R.drawable.ic_preview_like, R.drawable.ic_preview_unlike_on, R.drawable.ic_preview_heart_on)
        assertEquals(unlikedFavourite, icons())
        preview.click(R.id.btn_next) // 107 has none of them
        assertEquals(none, icons())
        // Going back to 110 shows its stored vote and favourite again, so the icons match the
        // earlier state.
        preview.click(R.id.btn_previous)
        assertEquals(unlikedFavourite, icons())
        preview.click(R.id.btn_favorite)
        assertFalse(favourite())
        assertEquals(R.drawable.ic_preview_heart, preview.icon(R.id.btn_favorite))
        // All four kinds of report are sent in the background, so their growth is awaited
        // together.
        waitUntil { before.all { (value, count) -> reports(value) > count } }
    }

    @Test
    fun optionButtonsOpenAndCloseWithTheirAnimationAndTheHint() {
        val preview = PreviewScreen.open(0)
        val options = listOf(R.id.btn_option_lock, R.id.btn_option_set_screen, R.id.btn_option_cut, R.id.btn_option_share, R.id.btn_option_download)
            .map { preview.findViewById<View>(it) }
        val set = preview.findViewById<View>(R.id.btn_set)
        val hint = listOf(R.id.s1, R.id.s2, R.id.imageView2, R.id.tv_hint)
        // Closed means every option sits at the set button's x and is turned 180 degrees, the set
        // button shows, and the cancel button and every hint view are gone.
        val closed = {
            options.all { it.x == set.x && it.rotation == 180f } && set.visibility == View.VISIBLE &&
                preview.visibility(R.id.btn_cancel) == View.GONE && hint.all { preview.visibility(it) == View.GONE }
        }
        assertTrue(closed())

        preview.click(R.id.btn_set)
        // The 600 ms idle covers the open animation before the end positions are read.
        idleFor(600)
        assertTrue(options.all { it.translationX == 0f && it.rotation == 0f && it.visibility == View.VISIBLE })
        assertEquals(View.VISIBLE, preview.visibility(R.id.btn_cancel))
        assertEquals(View.GONE, set.visibility)
        assertTrue(hint.all { preview.visibility(it) == View.VISIBLE })
        val cut = preview.findViewById<View>(R.id.btn_option_cut)
        // The hint view s1 is moved to the horizontal centre of the cut button, measured in the
        // same coordinates as that button's left and right.
        assertEquals((cut.left + cut.right) / 2f, preview.findViewById<View>(R.id.s1).translationX)
        // The hint is expected to hide itself within three seconds.
        idleFor(3000)
        assertTrue(hint.all { preview.visibility(it) == View.GONE })

        preview.click(R.id.btn_cancel)
        idleFor(600)
        assertTrue(closed())
    }

    @Test
    fun theHintShowsOnlyTheFirstFiveTimes() {
        val preview = PreviewScreen.open(0)
        // Cancelling between openings does not reset the hint's count, so the sixth opening shows
        // no hint.
        repeat(5) {
            preview.click(R.id.btn_set)
            assertEquals(View.VISIBLE, preview.visibility(R.id.tv_hint))
            preview.click(R.id.btn_cancel)
        }
        preview.click(R.id.btn_set)
        assertEquals(View.GONE, preview.visibility(R.id.tv_hint))
    }
}
