/*
 * Decodes the chosen file, cuts out the part the preview showed through
 * CutWallpaperAction.cropArea, and sets it on a background thread. Afterwards onDone is posted to
 * the main thread whatever the outcome.
 */
package com.obsavo.wallpaper_support.actions

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.IOException
import kotlin.concurrent.thread

/** Crops a wallpaper to the screen of [deviceSize] and sets it in the background, then runs [onDone] on the main thread. */
class SetWallpaperTask(
    private val deviceSize: Point,
    private val wallpaperManager: WallpaperManager,
    private val onDone: () -> Unit
) {

    fun execute(action: CutWallpaperAction) {
        thread {
            try {
                setWallpaper(action)
            } catch (e: IOException) {
                Log.e(TAG, "The wallpaper could not be set", e)
            } finally {
                // In finally, so onDone runs on the main thread even when the file is missing,
                // undecodable or setBitmap fails.
                Handler(Looper.getMainLooper()).post { onDone() }
            }
        }
    }

    private fun setWallpaper(action: CutWallpaperAction) {
        val path = action.file?.path ?: return
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        // For a 3000×2000 bitmap on a 1080×1920 screen, the area is 1125 wide and 2000 high,
        // starting at the scaled scroll.
        val area = action.cropArea(bitmap.width, bitmap.height, deviceSize)
        val cropped = Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height())
        // From API 24 a flag picks the lock or home screen; older versions set the one system
        // wallpaper and ignore the option.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val which = if (action.option == WallpaperOption.SET_ON_LOCKSCREEN) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
            wallpaperManager.setBitmap(cropped, null, true, which)
        } else {
            wallpaperManager.setBitmap(cropped)
        }
    }

    private companion object {
        const val TAG = "SetWallpaperTask"
    }
}
