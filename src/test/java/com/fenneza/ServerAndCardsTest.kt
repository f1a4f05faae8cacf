/*
 * Robolectric tests that run the splash against the local stub server and then check how the main
 * screen picks a server and saves its notification address, how it registers the push token, and
 * how the card category grid filters cards and builds a card's download address. Each test first
 * calls startThroughSplash, which starts the stub server, sets the device id and returns the
 * intent the splash starts. The tests then change the serversProvider held by the app's dagger
 * component before they build the next activity from that intent. CardsBuildApplication lets the
 * card test switch the app's resources after the splash has run.
 */
package com.fenneza

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.FavoriteActivity
import com.fenneza.appcore.R
import com.fenneza.appcore.adapters.RecycleViewAdapter
import com.fenneza.appcore.fragments.CardCategoryGridFragment
import com.fenneza.appcore.managers.PrefsManager
import com.fenneza.appcore.preview.actions.DownloadAction
import com.fenneza.core.communication.cards.CardHolder
import com.fenneza.core.models.response.ServerResponse.ServerAddress
import com.fenneza.hdwallpapersbycategory.NewMainActivity
import com.fenneza.hdwallpapersbycategory.WallpapersApplication
import com.fenneza.testing.StubServer
import com.fenneza.testing.idleFor
import com.fenneza.testing.startMainScreen
import com.fenneza.testing.startThroughSplash
import com.fenneza.testing.waitUntil
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.Locale

/** The cards build: the same app, whose application_category reads 0 once [cards] is set. */
class CardsBuildApplication : WallpapersApplication() {
    /**
     * Starts false, so the splash runs with the normal resources; the card test sets it only after
     * startThroughSplash returns.
     */
    var cards = false
    /**
     * Built on first use from the base resources, sharing their assets, metrics and configuration.
     */
    private val cardResources by lazy {
        val base = super.getResources()
        @Suppress("DEPRECATION")
        object : Resources(base.assets, base.displayMetrics, base.configuration) {
            // Every other id goes to the base Resources, so this one integer is the only lookup
            // that changes.
            override fun getInteger(id: Int) = if (id == R.integer.application_category) 0 else super.getInteger(id)
        }
    }

    /**
     * Checked on each call, so setting cards affects every later resource lookup without a
     * restart.
     */
    override fun getResources(): Resources = if (cards) cardResources else super.getResources()
}

@RunWith(RobolectricTestRunner::class)
class ServerAndCardsTest {
    /**
     * A getter, so each use reads the application Robolectric created for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ApplicationBase

    @Test
    fun mainScreenPicksTheServerAnsweringOkAndSavesItsNotificationAddress() {
        val mainIntent = startThroughSplash()
        val servers = app.daggerComponent.serversProvider
        // single() fails the test unless the stub configuration names exactly one server.
        val good = servers.servers!!.single()
        // The socket binds a free port and is closed at once, so connections to that port are
        // refused and the dead server's status check fails.
        val port = ServerSocket(0).use { it.localPort } // nothing listens there
        val dead = ServerAddress("localhost:$port").apply {
            server_status = "http://localhost:$port/android_v4/status.php"
            powiadomienia = "http://localhost:$port/android_v4/powiadomienie.php?app=1"
        }
        // With dead listed first, the asserts below hold only if the refused status check is
        // passed over and good is chosen.
        servers.servers = listOf(dead, good)
        // Clearing the saved address means the waitUntil below ends only once the main screen has
        // written one.
        PrefsManager.updateNotificationAddress(app, null)
        Robolectric.buildActivity(NewMainActivity::class.java, mainIntent).setup()
        waitUntil { PrefsManager.getNotificationAddress(app) != null }
        assertEquals(good.notificationUrl, PrefsManager.getNotificationAddress(app))
        assertSame(good, servers.currentServer)
    }

    @Test
    fun anEmptyServerListKeepsTheCurrentServer() {
        val mainIntent = startThroughSplash()
        val servers = app.daggerComponent.serversProvider
        val current = servers.currentServer
        // With no servers to choose from, the test expects no crash and an unchanged
        // currentServer.
        servers.servers = emptyList()
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Collects exceptions from any thread, such as network callbacks, which would otherwise be
        // lost without failing the test.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            Robolectric.buildActivity(NewMainActivity::class.java, mainIntent).setup()
            // Ten rounds give one second of looper time (10 × 100 ms) and half a second of real
            // time (10 × 50 ms) for background calls to finish.
            repeat(10) { idleFor(100); Thread.sleep(50) }
        } finally {
            // Restoring the previous handler keeps this collector from catching crashes in later
            // tests.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertSame(current, servers.currentServer)
    }

    @Test
    fun mainScreenRegistersThePushTokenAtTheAddressTheAppBuilds() {
        startMainScreen()
        val token = app.getSharedPreferences("WPNotification", Context.MODE_PRIVATE).getString("token", null)
        // id_tel is the value setDeviceId writes, and the token is put in exactly as it was read
        // from the preferences.
        val expected = "GET /android_v4/powiadomienia_push.php?opcja=dodaj&applicationId=1&tokenFCM=$token&id_tel=test-device&"
        // Each report is one request line, so startsWith accepts whatever follows the query, such
        // as the HTTP version.
        waitUntil { StubServer.reports().any { it.startsWith(expected) } }
    }

    @Test
    @Config(application = CardsBuildApplication::class)
    fun cardGridShowsTheServersCategoriesFiltersByTheClickedOneAndBuildsTheCardAddress() {
        startThroughSplash()
        (app as CardsBuildApplication).cards = true
        // FavoriteActivity is used only as a host whose layout has R.id.container.
        val host = Robolectric.buildActivity(FavoriteActivity::class.java).setup().get()
        val fragment = CardCategoryGridFragment.newInstance(-1, "cards")
        // commitNow runs the transaction at once, so requireView works on the next line.
        host.supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        val root = fragment.requireView()
        root.findViewById<View>(R.id.btn_show_menu).performClick()
        // Runs the posts that are due within the next 500 ms of looper time before the menu is
        // checked.
        idleFor(500)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.suggestions_content).visibility)
        val menu = root.findViewById<RecyclerView>(R.id.recyclerView_suggestions)
        val rows = List(menu.childCount) { menu.getChildAt(it) }
        assertEquals(listOf("Birthday", "Name day", "Holidays"), rows.map { it.findViewById<TextView>(R.id.title).text.toString() })
        // Checks that the third row's image was made from R.drawable._3.
        assertEquals(R.drawable._3, shadowOf(rows[2].findViewById<ImageView>(R.id.suggestion).drawable).createdFromResId)

        // Clicking the second row, "Name day", is expected to set the category to "2" and leave
        // only card 902 in the grid.
        rows[1].performClick()
        idleFor(500)
        assertEquals("2", CardHolder.currentCardCategory)
        val grid = root.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(902), (grid.adapter as RecycleViewAdapter).items.map { it.mId })

        grid.getChildAt(0).performClick()
        CardHolder.currentCard!!.tresc!!.value = "All the best"
        val address = DownloadAction(host) {}.wallpaperDownloadAddressProvider(
            ActionValues(902, WallpaperOption.DOWNLOAD_CARD, AdAvailableOption.AFTER))
        // The message's spaces appear as '+' (form encoding), jezyk is Locale.getDefault() as
        // toString prints it (en_US, for example), and gid is the device id setDeviceId writes.
        assertEquals("http://localhost/android_v4/kartka.php?kartka=902&tresc=All+the+best&jezyk=${Locale.getDefault()}" +
            "&app_id=0&gid=test-device", address)

        // the menu works on the view that a return from the back stack makes anew
        host.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detaching destroys the fragment's view, and attaching creates a new one, so requireView
        // no longer returns root.
        host.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val recreated = fragment.requireView()
        recreated.findViewById<View>(R.id.btn_show_menu).performClick()
        idleFor(500)
        assertEquals(View.VISIBLE, recreated.findViewById<View>(R.id.suggestions_content).visibility)
    }
}
