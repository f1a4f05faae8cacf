package com.obsavo.wallpaper_support.actions

import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File
import java.io.Serializable

/** One request for a wallpaper option, passed through the ad and option steps; [file] once it is saved. */
data class ActionValues(
    val wallpaperId: Int,
    val option: WallpaperOption,
    val adState: AdAvailableOption,
    val file: File? = null
) : Serializable
