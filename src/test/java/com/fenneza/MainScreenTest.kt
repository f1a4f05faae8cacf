/*
 * Tests the main screen's five pager pages, toolbar search and refresh, voting from grid cells,
 * and the favourites page. Results are read from the views, the ActiveAndroid tables and the lines
 * the stub server recorded. Private helpers find a page by its category-type argument, then its
 * RecyclerView grid and the adapter's items, and wait for a cell to be laid out. Votes are checked
 * three ways: the counts on the cell, the MyRates rows for that wallpaper, and the number of
 * matching server reports. The reports arrive later than the other two, so tests wait for them.
 */
package com.fenneza

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.activeandroid.query.Select
import com.fenneza.appcore.R
import com.fenneza.appcore.adapters.RecycleViewAdapter
import com.fenneza.appcore.adapters.ViewPagerAdapter
import com.fenneza.appcore.adapters.WallpaperViewHolder
import com.fenneza.appcore.managers.FavoritesManager
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.appcore.managers.RatesManager.ERateStates
import com.fenneza.core.models.Favorites
import com.fenneza.core.models.MyRates
import com.fenneza.core.models.Wallpaper
import com.fenneza.hdwallpapersbycategory.NewMainActivity
import com.fenneza.testing.StubServer
import com.fenneza.testing.idleFor
import com.fenneza.testing.startMainScreen
import com.fenneza.testing.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.ref.WeakReference

/** The pager's page [i] (0 new, 1 top, 2 like, 3 download, 4 favourites). */
private fun NewMainActivity.page(i: Int): View = supportFragmentManager.fragments
    .first { it.arguments?.getString("args_category_type") == listOf("new", "top", "like", "download", "")[i] }.requireView()

private fun View.grid(): RecyclerView = findViewById(R.id.recyclerView)

/**
 * The cast throws if the grid's adapter is not a RecycleViewAdapter, so every helper built on
 * items assumes the app's own adapter.
 */
private val RecyclerView.items get() = (adapter as RecycleViewAdapter).items

private fun RecyclerView.ids() = items.map { it.mId }

/** The laid-out cell at [pos]; by default the first wallpaper this device has not rated yet. */
private fun RecyclerView.cell(pos: Int = ids().indexOfFirst { RatesManager.getInstance().wasRated(it) == ERateStates.None }): WallpaperViewHolder {
    // h is set inside the polling lambda and read afterwards, so it is a nullable var captured by
    // the closure.
    var h: WallpaperViewHolder? = null
    // Each poll idles 50 ms so the RecyclerView can lay out. The holder stays null until a cell
    // for pos is attached. If every listed wallpaper is already rated, the default pos is -1.
    waitUntil { idleFor(50); h = findViewHolderForAdapterPosition(pos) as WallpaperViewHolder?; h != null }
    return h!!
}

/**
 * A full second of idling after the click lets a page switch, and any load it starts, settle
 * before the asserts.
 */
private fun NewMainActivity.tap(id: Int) {
    findViewById<View>(id).performClick()
    idleFor(1000)
}

private fun NewMainActivity.toolbarMenu() = findViewById<Toolbar>(R.id.id_toolbar).menu

/**
 * Passing true to setQuery submits the phrase, as if the user had pressed search on the keyboard.
 */
private fun NewMainActivity.search(phrase: String) =
    (toolbarMenu().findItem(R.id.action_search).actionView as SearchView).setQuery(phrase, true)

/**
 * Each id becomes its own Favorites row, saved straight to the database without going through any
 * screen.
 */
private fun saveFavourites(vararg ids: Int) = ids.forEach { Favorites().apply { mPictureId = it }.save() }

/**
 * The & after the id keeps a vote on 10 from counting as a vote on 103, because "ocen.php?id=10&"
 * is not part of a line holding "id=103&".
 */
private fun votes(id: Int, value: String) = StubServer.reports().count { "ocen.php?id=$id&" in it && "ocena=$value" in it }

/**
 * Returns one entry per stored row, so a duplicated vote would show as a list of two rather than
 * one.
 */
private fun rows(id: Int) = Select().from(MyRates::class.java).where("WallpaperId = ?", id).execute().map { it.isRateUp }

/**
 * Throws NumberFormatException if the counter's text is not a plain integer.
 */
private val TextView.number get() = text.toString().toInt()

/**
 * createdFromResId is the resource the drawable was made from, so it can be compared with
 * R.drawable ids.
 */
private val ImageView.resId get() = shadowOf(drawable).createdFromResId

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun fivePagesShowTheServersWallpapersAndTabsSwitchAndHighlight() {
        val main = startMainScreen()
        val pager = main.findViewById<ViewPager>(R.id.pager)
        val pages = (0 until pager.adapter!!.count).map { (pager.adapter as ViewPagerAdapter).getItem(it).requireArguments() }
        assertEquals(listOf("new" to -1, "top" to -1, "like" to -1, "download" to -1, "" to -2000),
            pages.map { it.getString("args_category_type") to it.getInt("args_category_id") })
        val grid = main.page(0).grid()
        waitUntil { grid.ids().isNotEmpty() }
        val cell = grid.cell()
        // The wallpaper bound to the cell is taken from the adapter at the cell's position, so its
        // mUp and mDown can be compared with the counters the cell shows.
        val w = grid.items[cell.bindingAdapterPosition] as Wallpaper
        assertEquals(listOf(w.mUp, w.mDown), listOf(cell.tvUp.number, cell.tvDown.number))
        // The cell's image controller is expected to mention this wallpaper's 300x300 thumbnail
        // URL on the local server.
        assertTrue("localhost/zdjecia/prop_300x300/${w.mId}.jpg" in cell.img.controller.toString())

        // Tapping the heart tab moves the pager to page 2 and switches that tab to its hover icon,
        // while the New tab keeps its plain icon.
        main.tap(R.id.img_heart)
        assertEquals(2, pager.currentItem)
        assertEquals(R.drawable.ic_top_heart_hover, main.findViewById<ImageButton>(R.id.img_heart).resId)
        assertEquals(R.drawable.ic_new, main.findViewById<ImageButton>(R.id.img_new).resId)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.adView).visibility) // reklama_lista ON
    }

    @Test
    fun searchFromTheToolbarShowsTheServersMatchesUntilTheSearchBarIsClosed() {
        val main = startMainScreen()
        val page = main.page(0)
        // The New page holds seven wallpapers before the search. Getting the same count back after
        // closing shows that closing restored the full list.
        waitUntil { page.grid().ids().size == 7 }
        main.search("sea")
        waitUntil { page.grid().ids() == listOf(101, 111) }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.viewSearch).visibility)
        assertEquals("sea", page.findViewById<TextView>(R.id.tvSearchText).text.toString())

        page.findViewById<View>(R.id.btnCloseSearch).performClick()
        waitUntil { page.grid().ids().size == 7 }
        assertEquals(View.GONE, page.findViewById<View>(R.id.viewSearch).visibility)
    }

    @Test
    fun refreshItemReloadsThePage() {
        val main = startMainScreen()
        main.tap(R.id.img_favorite)
        val page = main.page(4)
        // The favourites page starts empty. The row saved afterwards only shows once the refresh
        // menu item reloads the page.
        waitUntil { page.findViewById<View>(R.id.tvEmptyList).visibility == View.VISIBLE }
        saveFavourites(104)
        main.toolbarMenu().performIdentifierAction(R.id.action_refresh, 0)
        waitUntil { page.grid().ids() == listOf(104) }
    }

    @Test
    fun voteUpFromTheGridIsStoredCountedAndSent() {
        // cell() picks a wallpaper this device has not rated, so the click is a fresh up vote
        // rather than a change.
        val cell = startMainScreen().page(0).grid().cell()
        val id = cell.itemView.tag as Int
        val up = cell.tvUp.number
        val sent = votes(id, "gora")
        cell.btnUp.performClick()
        // The counter rises as soon as the click is handled, without waiting for the server.
        assertEquals(up + 1, cell.tvUp.number)
        assertEquals(listOf(true), rows(id))
        // The report reaches the server in the background, so its count is polled rather than read
        // once.
        waitUntil { votes(id, "gora") > sent }
    }

    @Test
    fun changedVoteMovesTheCountARepeatedOneChangesNothingAndReloadsKeepThem() {
        val main = startMainScreen()
        val grid = main.page(0).grid()
        var cell = grid.cell()
        val id = cell.itemView.tag as Int
        // The expected end state is up back at its start and down one higher. With 5 up and 2
        // down: up gives 6/2, down gives 5/3, and the repeated down leaves 5/3.
        val counts = listOf(cell.tvUp.number, cell.tvDown.number + 1)
        val sent = votes(id, "dol")
        cell.btnUp.performClick()
        cell.btnDown.performClick()
        cell.btnDown.performClick()
        assertEquals(counts, listOf(cell.tvUp.number, cell.tvDown.number))
        // A single false row shows that the changed vote replaced the earlier up row instead of
        // adding a second one.
        assertEquals(listOf(false), rows(id))
        waitUntil { votes(id, "dol") > sent }

        main.toolbarMenu().performIdentifierAction(R.id.action_refresh, 0)
        // After the refresh, the list is searched for the same id again, because the old holder
        // may no longer be bound to it.
        cell = grid.cell(grid.ids().indexOf(id))
        assertEquals(counts, listOf(cell.tvUp.number, cell.tvDown.number))
        assertEquals(R.drawable.ic_rate_down_rated, cell.imgRateDown.resId)
    }

    @Test
    fun favouritesPageListsTheDatabasesFavourites() {
        saveFavourites(105, 108)
        val main = startMainScreen()
        main.tap(R.id.img_favorite)
        waitUntil { main.page(4).grid().ids() == listOf(105, 108) }
    }

    @Test
    fun favouriteViewsAreNotKeptByTheManager() {
        val view = registeredFavouriteView()
        // repeat is inline, so this return ends the test as a pass as soon as the view is
        // collected. After 50 tries, about 20 ms apart, the test fails.
        repeat(50) { if (view.get() == null) return; System.gc(); Thread.sleep(20) }
        fail("FavoritesManager keeps the view")
    }

    /**
     * Creating the view in its own method leaves no strong reference to it in the test's frame.
     * Only the WeakReference and whatever FavoritesManager keeps can reach it.
     */
    private fun registeredFavouriteView() = WeakReference(ImageView(RuntimeEnvironment.getApplication()))
        .also { FavoritesManager.getInstance().addFavoritesView(it.get()!!, 105, 0) }

    @Test
    fun emptyListsShowAMessageWithTheHeartOnTheFavouritesPage() {
        val main = startMainScreen()
        main.tap(R.id.img_favorite)
        val empty = main.page(4).findViewById<TextView>(R.id.tvEmptyList)
        waitUntil { empty.visibility == View.VISIBLE }
        val text = empty.text as Spanned
        assertTrue(text.startsWith(main.getString(R.string.no_favorites_message)))
        // single() also checks that the message holds exactly one image span.
        val heart = text.getSpans(0, text.length, ImageSpan::class.java).single()
        assertEquals(R.drawable.ic_preview_heart, shadowOf(heart.drawable).createdFromResId)

        main.tap(R.id.img_new)
        // A phrase that matches no wallpaper empties the New page, which then shows the plain
        // message without a heart.
        main.search("nothing like this")
        val plain = main.page(0).findViewById<TextView>(R.id.tvEmptyList)
        waitUntil { plain.visibility == View.VISIBLE }
        assertEquals(main.getString(R.string.message_list_is_empty), plain.text.toString())
    }
}
