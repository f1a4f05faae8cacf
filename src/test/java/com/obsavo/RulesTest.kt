/*
 * Tests of small app rules that need no server: the pattern walk and the time-based pause that
 * decide on ads, the filtered event bus, a counter kept through Store, and the crop rectangle for
 * a wallpaper. Each test builds fresh objects; only the pause test moves the main looper's clock,
 * through idleFor.
 */
package com.obsavo

import android.graphics.Point
import android.graphics.Rect
import com.fenneza.testing.idleFor
import com.obsavo.android.dagger.Store
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.operators.matchers.Matcher
import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.wallpaper_support.actions.CutWallpaperAction
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the app rests on: ads, event bus, counters, crop. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun adsPatternIsWalkedOneStepPerRequestWrapsAndRestarts() {
        val ads = AdsPatternShowProvider()
        ads.changePattern("011")
        // Five calls walk the three characters of "011" as positions 0, 1, 2, 0, 1, giving false,
        // true, true, false, true.
        assertEquals(listOf(false, true, true, false, true), List(5) { ads.shouldBeShown() })
        ads.resetIndex()
        // After resetIndex the walk starts again at the first character, '0'.
        assertFalse(ads.shouldBeShown())
        ads.changePattern("10") // a new pattern starts at its beginning
        assertEquals(listOf(true, false, true), List(3) { ads.shouldBeShown() })
    }

    @Test
    fun adsPauseCountsItsBreakInSecondsFromTheLastAdShown() {
        val pause = AdsTimeProvider()
        pause.changeDefaultBreak(30)
        assertTrue(pause.shouldBeShown())
        idleFor(29_000) // the main looper's clock is SystemClock's
        // The first true starts a 30 s break; 29 s later it is still running.
        assertFalse(pause.shouldBeShown())
        idleFor(1_000)
        assertTrue(pause.shouldBeShown())
        // The true just above starts a new break, so an immediate second call is false.
        assertFalse(pause.shouldBeShown())
        pause.changeDefaultBreak(0)
        // With a break of 0 the ad is allowed straight away.
        assertTrue(pause.shouldBeShown())
    }

    @Test
    fun eventBusFiltersKeepsRegistrationOrderCallsAnObserverOnceAndUnregisters() {
        val bus = SimpleEventBus<String>()
        val calls = mutableListOf<String>()
        val all = EventObserver<String> { calls += "all:$it" }
        val onlyX = EventObserver<String> { calls += "x:$it" }
        // Registered first with a filter, onlyX runs before all on "x1" and is skipped for "y2".
        bus.register(Matcher { it.startsWith("x") }, onlyX)
        bus.register(all)
        // all is registered twice, yet the expected list shows one call per event.
        bus.register(all)
        bus.propagate("x1")
        bus.propagate("y2")
        bus.unregister(onlyX)
        bus.propagate("x3")
        // "x3" reaches only all, because onlyX was unregistered before it.
        assertEquals(listOf("x:x1", "all:x1", "all:y2", "all:x3"), calls)
    }

    @Test
    fun counterStartsAtZeroAndItsRaisesAreKeptInTheStoreByName() {
        val app = RuntimeEnvironment.getApplication()
        // A new counter named "EXIT" reads 0 before any raise.
        val exits = SharedPreferencesCounter("EXIT", Store(app))
        assertEquals(0, exits.counter)
        exits.raiseCounter()
        exits.raiseCounter()
        // A new counter and Store with the same name read the two raises, while "HINT" stays at 0.
        assertEquals(2, SharedPreferencesCounter("EXIT", Store(app)).counter)
        assertEquals(0, SharedPreferencesCounter("HINT", Store(app)).counter)
    }

    @Test
    fun cropTakesTheScreensAspectFromTheScaledScrollKeptInsideTheBitmap() {
        val portrait = Point(1080, 1920)
        // The crop rectangle is taken from the scroll position, the bitmap size and the screen
        // size, with the Point fixed at 2000×1000.
        fun crop(scrollX: Int, w: Int, h: Int, screen: Point = portrait) =
            CutWallpaperAction(null, scrollX, Point(2000, 1000), WallpaperOption.SET_WALLPAPER).cropArea(w, h, screen)
        // The crop width is 2000 × 1080 / 1920 = 1125 at full height 2000; the scroll 500 comes
        // out doubled as the left edge 1000 (bitmap 4000×2000 against Point 2000×1000), so the
        // right edge is 2125.
        assertEquals(Rect(1000, 0, 2125, 2000), crop(500, 4000, 2000))
        // The scroll 1900 doubled gives 3800, and 3800 + 1125 would pass 4000, so the crop is
        // moved back to 2875..4000.
        assertEquals(Rect(2875, 0, 4000, 2000), crop(1900, 4000, 2000))
        // A landscape screen asks for 1000 × 1920 / 1080 ≈ 1777, wider than the 1000-pixel bitmap,
        // so the crop is the whole bitmap.
        assertEquals(Rect(0, 0, 1000, 1000), crop(500, 1000, 1000, Point(1920, 1080)))
    }
}
