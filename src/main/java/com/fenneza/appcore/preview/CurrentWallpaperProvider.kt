/*
 * Returns the wallpaper at whatever index indexHolder holds at call time, so it follows later
 * index changes; an out-of-range index throws.
 */
package com.fenneza.appcore.preview

import com.fenneza.core.models.Wallpaper
import com.obsavo.operators.values.ValueHolder
import com.obsavo.operators.values.ValueProvider

internal class CurrentWallpaperProvider(
    private val wallpapers: ArrayList<Wallpaper>,
    private val indexHolder: ValueHolder<Int>
) : ValueProvider<Wallpaper> {

    override fun getValue(): Wallpaper = wallpapers[indexHolder.value]
}
