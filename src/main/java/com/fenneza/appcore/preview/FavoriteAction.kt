/*
 * Toggles a wallpaper's favorite status, adding it when absent and removing it otherwise, then
 * refreshes the buttons.
 */
package com.fenneza.appcore.preview

import android.content.Context
import com.fenneza.appcore.managers.FavoritesManager
import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.actions.ParametrizedAction

class FavoriteAction(private val context: Context, private val rateConfigAction: ConfigStateButtons) : ParametrizedAction<Wallpaper> {
    override fun execute(wallpaper: Wallpaper) {
        val id = wallpaper.mId

        if (!FavoritesManager.getInstance().isFavorite(id))

            FavoritesManager.getInstance().addToFavorites(id)
        else
            FavoritesManager.getInstance().removedFromFavorites(id)
        // Runs after the toggle, because the heart icon is read back from FavoritesManager.
        rateConfigAction.execute(wallpaper)
    }

}
