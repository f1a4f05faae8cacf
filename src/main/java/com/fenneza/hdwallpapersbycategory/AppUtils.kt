/*
 * Tells which app variant this build targets by checking APP_TYPE.
 */
package com.fenneza.hdwallpapersbycategory

// Type of app this build is made for
private const val APP_TYPE = "wallpapers"

fun isWallpaperApp() = APP_TYPE == "wallpapers"

fun isCardsApp() = APP_TYPE == "cards"
