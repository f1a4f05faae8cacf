/*
 * Builds Wallpaper objects from parallel lists, pairing the entries that share an index with ids.
 * A null companion list gives 0 for its field, and a null ids gives an empty result.
 */
package com.fenneza.core.models.response

import com.fenneza.core.models.Wallpaper

fun getWallpapers(ids: List<Int>?,
          up: List<Int>?,
          down: List<Int>?,
          x: List<Int>?,
          y: List<Int>?,
          pos: List<Int>?): List<Wallpaper> {
    val list = ArrayList<Wallpaper>()
    if (ids != null) {
        for (i in ids.indices) {
            // Any exception for one index drops only that entry. With ids of size 3 and up of size
            // 2, index 2 fails and two wallpapers are returned.
            try {
                val id = ids[i]
                val upVal = up?.get(i) ?: 0
                val downVal = down?.get(i) ?: 0
                val xVal = x?.get(i) ?: 0
                val yVal = y?.get(i) ?: 0
                val posVal = pos?.get(i) ?: 0
                list.add(Wallpaper(id, upVal, downVal, xVal, yVal, posVal))
            } catch (e: Exception) {
            }
        }
    }
    return list
}
