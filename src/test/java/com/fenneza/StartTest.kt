/*
 * Two checks: that the splash-to-main flow fills the first pager page's grid from the stub
 * server's wallpapers, and that a configuration JSON without the ad-break field reads as a zero
 * break.
 */
package com.fenneza

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.fenneza.appcore.R
import com.fenneza.appcore.fragments.CategoryGridFragment
import com.fenneza.core.models.response.ServerResponse
import com.fenneza.testing.screenshot
import com.fenneza.testing.startMainScreen
import com.fenneza.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A fixed 360×640 dp mdpi screen and native graphics make the optional screenshots draw real
 * pixels at a stable size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class StartTest {
    @Test
    fun splashLoadsTheConfigurationAndOpensTheMainScreenWithTheNewWallpapers() {
        val main = startMainScreen()
        val pager = main.findViewById<ViewPager>(R.id.pager)
        val newPage = (pager.adapter as com.fenneza.appcore.adapters.ViewPagerAdapter).getItem(0) as CategoryGridFragment
        val grid = newPage.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Items arrive from network threads, so the grid is polled until it holds any items at
        // all.
        waitUntil { (grid.adapter?.itemCount ?: 0) > 0 }
        screenshot(main, "2-main")
        assertEquals(7, grid.adapter!!.itemCount) // the "new" list of stubs/server/wallpapers.json
    }

    @Test
    fun aConfigurationWithoutTheAdBreakReadsAsNoBreak() {
        // "{}" sets no field, so the test expects ServerResponse to start with 0 there.
        assertEquals(0, Gson().fromJson("{}", ServerResponse::class.java).reklama_full_opcja_przerwa_sekund)
    }
}
