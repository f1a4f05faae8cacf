/*
 * Sets the like, unlike and favorite button icons on the preview screen to match a wallpaper's
 * stored rating and favorite state. It only reads the RatesManager and FavoritesManager singletons
 * and writes images. FavoriteAction and RateWallpaperAction call it after changing state so the
 * icons follow the change.
 */
package com.fenneza.appcore.preview

import android.widget.ImageButton
import com.fenneza.appcore.R
import com.fenneza.appcore.managers.FavoritesManager
import com.fenneza.appcore.managers.RatesManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider

class ConfigStateButtons(private val like: ViewProvider<ImageButton>, private val unlike: ViewProvider<ImageButton>, private val favorite: ViewProvider<ImageButton>) : ParametrizedAction<Wallpaper> {
    /**
     * A null wallpaper leaves all three buttons as they are.
     */
    override fun execute(wallpaper: Wallpaper?) {
        wallpaper?.let {
            RatesManager.getInstance().wasRated(it.mId)?.let {
                when (it) {
                    RatesManager.ERateStates.Up -> {
                        like.view.setImageResource(R.drawable.ic_preview_like_on)
                        unlike.view.setImageResource(R.drawable.ic_preview_unlike)
                    }
                    RatesManager.ERateStates.Down -> {
                        like.view.setImageResource(R.drawable.ic_preview_like)
                        unlike.view.setImageResource(R.drawable.ic_preview_unlike_on)
                    }
                    else -> {
                        like.view.setImageResource(R.drawable.ic_preview_like)
                        unlike.view.setImageResource(R.drawable.ic_preview_unlike)
                    }
                }
            } ?: run {
                like.view.setImageResource(R.drawable.ic_preview_like)
                unlike.view.setImageResource(R.drawable.ic_preview_unlike)
            }

            if (FavoritesManager.getInstance().isFavorite(it.mId)) {
                favorite.view.setImageResource(R.drawable.ic_preview_heart_on)
            } else {
                favorite.view.setImageResource(R.drawable.ic_preview_heart)

            }
        }
    }

}
