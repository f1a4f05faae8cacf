/*
 * Starts the gallery app through a main-activity selector; when no app matches, the
 * ActivityNotFoundException is swallowed and nothing opens.
 */
package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent

/** Opens the device's gallery app. */
class OpenGalleryActivity(private val activity: Activity) {

    fun execute() {
        try {
            activity.startActivity(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
