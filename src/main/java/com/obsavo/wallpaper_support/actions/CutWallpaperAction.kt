package com.obsavo.wallpaper_support.actions

import android.graphics.Point
import android.graphics.Rect
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File

/**
 * A request to set the part of [file] seen in the preview: the image is shown [imageSize] large and
 * scrolled [scrollX] pixels to the right; [option] is SET_ON_LOCKSCREEN for the lock screen, else the home screen.
 */
class CutWallpaperAction(val file: File?, val scrollX: Int, val imageSize: Point, val option: WallpaperOption) {

    /**
     * The part of a [bitmapWidth] × [bitmapHeight] image to set: the full height, the [screenSize]'s aspect ratio,
     * starting at [scrollX] scaled to the bitmap's pixels (kept inside the bitmap).
     */
    fun cropArea(bitmapWidth: Int, bitmapHeight: Int, screenSize: Point): Rect {
        val width = minOf(bitmapWidth, (bitmapHeight.toLong() * screenSize.x / screenSize.y).toInt())
        val left = (scrollX.toLong() * bitmapWidth / imageSize.x).toInt().coerceIn(0, bitmapWidth - width)
        return Rect(left, 0, left + width, bitmapHeight)
    }
}
