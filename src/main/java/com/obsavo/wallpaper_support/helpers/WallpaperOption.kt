package com.obsavo.wallpaper_support.helpers

/** What the user asked to do with the wallpaper (or card) in the preview. */
enum class WallpaperOption {
    DOWNLOAD,
    DOWNLOAD_CARD,
    SHARE,
    SHARE_CARD,
    SET_WALLPAPER,
    SET_ON_LOCKSCREEN,
    SET_BY_SYSTEM_INTENT,
    JUST_SHOW_WALLPAPER,
    JUST_SHOW_CARD
}
