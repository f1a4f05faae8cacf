/*
 * Keeps wallpaper lists in one process-wide map keyed by type string, filled by addWallpapers and
 * read by getWallpapersFor.
 */
package com.fenneza.core.communication.wallpapers

import com.fenneza.core.models.Wallpaper

object WallpaperHolder {

    private var wallpapers: MutableMap<String, List<Wallpaper>> = mutableMapOf()

    fun addWallpapers(type: String, items: List<Wallpaper>) {
        // Adding a type again replaces its earlier list, and a type that was never added reads
        // back as null.
        wallpapers.put(type, items)
    }

    fun getWallpapersFor(type: String): List<Wallpaper>? {
        return wallpapers.get(type)
    }

}
