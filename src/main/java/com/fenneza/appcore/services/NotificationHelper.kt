/*
 * Keeps a notification channel's ID and display name, and offers a function that looks up the
 * system NotificationManager through the supplied Context.
 */
package com.fenneza.appcore.services

import android.app.NotificationManager
import android.content.Context

class NotificationHelper {
    companion object {
        private const val CHANEL_ID = "Wallpaper_Channel_ID"
        private const val CHANEL_NAME = "Wallpapers"

        fun createNotificationChannel(context: Context) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
    }
}
