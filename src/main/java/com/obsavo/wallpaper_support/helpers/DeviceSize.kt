package com.obsavo.wallpaper_support.helpers

import android.app.Activity
import android.graphics.Point

/** The size of the whole display in pixels, system bars included. */
@Suppress("DEPRECATION")
fun Activity.getRealDeviceSizeInPixels(): Point = Point().also { windowManager.defaultDisplay.getRealSize(it) }
