/*
 * Main screen: a ViewPager of category grids with five image buttons acting as tabs. onCreate
 * inflates the layout, fetches the exit counter, then either hides the toolbar and button bar or
 * installs the toolbar. configureView then builds the pages, wires the buttons and the page-change
 * icon highlighting, and shows or hides the banner ad. A BestServerAction result stores a
 * notification URL in preferences. Back presses first give a card grid fragment the chance to
 * close its menu.
 */
package com.fenneza.hdwallpapersbycategory

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import com.fenneza.appcore.ActivityMainBase
import com.fenneza.appcore.ApplicationBase
import com.fenneza.appcore.actions.pings.BestServerAction
import com.fenneza.appcore.adapters.ViewPagerAdapter
import com.fenneza.appcore.dagger.getDaggerAppComponent
import com.fenneza.appcore.fragments.CardCategoryGridFragment
import com.fenneza.appcore.fragments.CategoryGridFragment
import com.fenneza.appcore.managers.PrefsManager
import com.fenneza.appcore.util.AdsSetup
import com.fenneza.core.StaticValues
import com.fenneza.core.models.response.ServerResponse
import com.obsavo.android.hide
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

class NewMainActivity : ActivityMainBase() {

    /**
     * Exposed to the base class through runCount. It stays null until onCreate reads it from the
     * Dagger component.
     */
    var exitCounter: SharedPreferencesCounter? = null
    /**
     * Buttons in the order they are registered. Each one's tag must be a string holding an integer
     * page index, because clicks and highlighting both parse it.
     */
    private val viewList = ArrayList<View>()

    override fun getRunCount(): SharedPreferencesCounter? = exitCounter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        exitCounter = getDaggerAppComponent().exitCounter
        val toolbar = findViewById<Toolbar>(R.id.id_toolbar)

        // A boolean resource chooses the layout. When true, the toolbar and linearLayout4 are
        // hidden and no action bar is set.
        if (resources.getBoolean(R.bool.should_be_hided_bars_on_main_activity)) {
            toolbar.hide()
            val view = findViewById<View>(R.id.linearLayout4) as LinearLayout
            view.hide()
        } else {
            setSupportActionBar(toolbar)
            if (supportActionBar != null) {
                // The navigation icon is cleared only once the toolbar has become the support
                // action bar.
                toolbar.setNavigationIcon(null)
            }
        }

        // Must run after setContentView, since every view it looks up comes from that layout.
        configureView()

        val application = application as ApplicationBase
        val daggerAppComponent = application.daggerComponent
        val serversProvider = daggerAppComponent.serversProvider
        // On response, the server's notificationUrl is saved through PrefsManager. execute is
        // called with a null argument.
        BestServerAction(serversProvider, object : ResponseCallback<ServerResponse.ServerAddress> {
            override fun onResponse(item: ServerResponse.ServerAddress) {
                PrefsManager.updateNotificationAddress(this@NewMainActivity, item.notificationUrl)
            }
        }).execute(null)
    }

    private fun configureView() {

        val viewPager = findViewById<ViewPager>(R.id.pager)
        val fragments = getFragments()

        // Page positions follow the order of the list returned by getFragments.
        val adapter = ViewPagerAdapter(this, supportFragmentManager, fragments)
        viewPager.adapter = adapter

        val onClickListener = onClickListener()

        var view = findViewById<View>(R.id.img_new) as ImageButton
        viewList.add(view)
        view = findViewById<View>(R.id.img_like) as ImageButton
        viewList.add(view)
        view = findViewById<View>(R.id.img_heart) as ImageButton
        viewList.add(view)
        view = findViewById<View>(R.id.img_download) as ImageButton
        viewList.add(view)
        view = findViewById<View>(R.id.img_favorite) as ImageButton
        viewList.add(view)

        // All five buttons share one listener, which reads the target page from the clicked view's
        // tag.
        for (v in viewList) {
            v.setOnClickListener(onClickListener)
        }

        // Swiping also goes through selectCurrentPage, so the highlighted icon follows the page
        // whether the change came from a tap or a swipe.
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                selectCurrentPage(position)
            }
        })


        val adView = findViewById<AdView>(R.id.adView)
        // An identity check against ON. Any other ad state removes the banner from the layout with
        // GONE.
        if (StaticValues.getListAdsState() === AdAvailableOption.ON)
            AdsSetup().setup(adView)
        else
            adView.visibility = View.GONE
    }

    private fun onClickListener(): View.OnClickListener {
        // A tag of "3" moves the pager to position 3 with smooth scrolling. A null tag fails the
        // String cast, and a non-numeric tag throws NumberFormatException.
        return View.OnClickListener { view ->
            val tag = view.tag as String
            val navItem = Integer.parseInt(tag)
            val viewPager = findViewById<ViewPager>(R.id.pager)
            viewPager.setCurrentItem(navItem, true)
        }
    }

    /**
     * Insertion order sets the page indexes. A wallpaper build yields new=0, top=1, like=2,
     * download=3, then a page built with -2000 and an empty name at 4. A cards build yields one
     * card grid at 0.
     */
    private fun getFragments(): List<Fragment> {
        val fragments = ArrayList<Fragment>()
        if (isCardsApp()) {
            val cardsFragment = CardCategoryGridFragment.newInstance(-1, "cards")
            fragments.add(cardsFragment)
        }
        if (isWallpaperApp()) {
            var fragment = CategoryGridFragment.newInstance(-1, "new")
            fragments.add(fragment)
            fragment = CategoryGridFragment.newInstance(-1, "top")
            fragments.add(fragment)
            fragment = CategoryGridFragment.newInstance(-1, "like")
            fragments.add(fragment)
            fragment = CategoryGridFragment.newInstance(-1, "download")
            fragments.add(fragment)
            fragment = CategoryGridFragment.newInstance(-2000, "")
            fragments.add(fragment)
        }

        return fragments
    }

    /**
     * First restores all five default icons, then looks for the button whose tag equals pageId.
     * For pageId 1, the button tagged "1" is found. If no tag matches, every icon stays at its
     * default.
     */
    private fun selectCurrentPage(pageId: Int) {
        findViewById<ImageButton>(R.id.img_new).setImageResource(R.drawable.ic_new)
        findViewById<ImageButton>(R.id.img_like).setImageResource(R.drawable.ic_top_like)
        findViewById<ImageButton>(R.id.img_heart).setImageResource(R.drawable.ic_top_heart)
        findViewById<ImageButton>(R.id.img_download).setImageResource(R.drawable.ic_top_download)
        findViewById<ImageButton>(R.id.img_favorite).setImageResource(R.drawable.ic_moje_ulubione)

        var selected: View? = null
        for (v in viewList) {
            if (Integer.parseInt(v.tag as String) == pageId) {
                selected = v
                break
            }
        }


        var selectedButton: ImageButton? = null
        if (selected != null) {
            // findViewById returns the same view instances that were stored in viewList, so
            // identity comparison picks the matching hover drawable.
            if (selected === findViewById<ImageButton>(R.id.img_new)) {
                selectedButton = findViewById<View>(R.id.img_new) as ImageButton
                selectedButton!!.setImageResource(R.drawable.ic_new_hover)
            } else if (selected === findViewById<ImageButton>(R.id.img_like)) {
                selectedButton = findViewById<View>(R.id.img_like) as ImageButton
                selectedButton!!.setImageResource(R.drawable.ic_top_like_hover)
            } else if (selected === findViewById<ImageButton>(R.id.img_heart)) {
                selectedButton = findViewById<View>(R.id.img_heart) as ImageButton
                selectedButton!!.setImageResource(R.drawable.ic_top_heart_hover)
            } else if (selected === findViewById<ImageButton>(R.id.img_download)) {
                selectedButton = findViewById<View>(R.id.img_download) as ImageButton
                selectedButton!!.setImageResource(R.drawable.ic_top_download_hover)
            } else if (selected === findViewById<ImageButton>(R.id.img_favorite)) {
                selectedButton = findViewById<View>(R.id.img_favorite) as ImageButton
                selectedButton!!.setImageResource(R.drawable.ic_moje_ulubione_hover)
            }
        }
    }

    /**
     * Only the offline case is handled here, by showing the no-internet message. When online,
     * nothing happens.
     */
    override fun refreshAction() {
        if (!ApplicationBase.isOnline()) {
            showNoInternetMessage()
        }
    }

    override fun onBackPressed() {
        val viewPager = findViewById<ViewPager>(R.id.pager)
        // A safe cast: if the adapter is missing or of another type, currentFragment is null and
        // the back press goes straight to the default handling.
        val viewPagerAdapter = viewPager.getAdapter() as? ViewPagerAdapter

        val currentFragment = viewPagerAdapter?.getItem(viewPager.getCurrentItem())

        // if current fragment is card fragment
        if (currentFragment is CardCategoryGridFragment) {
            // try to hide its menu; if that worked, the back press is consumed
            if (currentFragment.tryHideMenu()) return
        }

        // Default handling, reached when no card-fragment menu consumed the press.
        super.onBackPressed()
    }
}
