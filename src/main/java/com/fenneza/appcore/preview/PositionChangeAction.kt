/*
 * Moves the preview by a signed offset through a fixed wallpaper list and stores the index in a
 * shared holder. It broadcasts the newly shown wallpaper on the event bus. After each call it
 * hides the back or next button at the list ends. It counts nonzero moves and shows a fullscreen
 * ad once the count reaches the configured interval, then restarts the count.
 */
package com.fenneza.appcore.preview

import android.widget.ImageButton
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fenneza.appcore.actions.ShowFullscreenAdsAction
import com.fenneza.core.StaticValues
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.operators.values.ValueHolder

class PositionChangeAction(private val activity: FragmentActivity, private val wallpapers: List<Wallpaper>, private val indexHolder: ValueHolder<Int>, private val wallpaperChangeBus: SimpleEventBus<Wallpaper>, private val preview: ViewProvider<ImageButton>, private val next: ViewProvider<ImageButton>) : ParametrizedAction<Int> {

    private var interval = 0

    override fun execute(change: Int) {
        val i = currentPage()
        // Steps only when not already at the edge in that direction; e.g. with 5 wallpapers, +1 at
        // index 4 does nothing.
        if (change < 0 && i > 0 || change > 0 && i < wallpapers.size - 1) {
            indexHolder.value = i + change

            wallpaperChangeBus.propagate(wallpapers[currentPage()])
        }
        // Blocked requests at an edge still count toward the ad interval, and a change of 0 only
        // refreshes visibility.
        if (change != 0)
            interval++
        if (currentPage() != 0)
            preview.view.visibility = View.VISIBLE
        else preview.view.visibility = View.INVISIBLE
        if (currentPage() != wallpapers.size - 1)
            next.view.visibility = View.VISIBLE
        else next.view.visibility = View.INVISIBLE
        if (interval == StaticValues.getFullAdsInterval()) {
            ShowFullscreenAdsAction(activity).execute(false)
            interval = 0
        }
    }

    private fun currentPage() = indexHolder.value

}
