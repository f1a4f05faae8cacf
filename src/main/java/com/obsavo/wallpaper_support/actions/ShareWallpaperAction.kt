package com.obsavo.wallpaper_support.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import com.obsavo.android.actions.ActionCaller
import com.obsavo.android.activities.ActivityResultManager
import java.io.File

enum class ShareStates { Shared, Error }

/** Opens the share chooser for the image [file] with [message] as its text. */
class ShareWallpaperAction(private val file: File?, private val message: String) : ActionCaller<ShareStates> {

    override fun call(manager: ActivityResultManager, requestCode: Int, onResult: (ShareStates) -> Unit) {
        if (file == null || !file.exists()) {
            onResult(ShareStates.Error)
            return
        }
        val share = Intent(Intent.ACTION_SEND)
            .setType(IMAGE_TYPE)
            .putExtra(Intent.EXTRA_STREAM, manager.activity.contentUriOf(file))
            .putExtra(Intent.EXTRA_TEXT, message)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            // A share target reports no result code; coming back means the chooser was used.
            manager.startForResult(Intent.createChooser(share, null), requestCode) { _, _ -> onResult(ShareStates.Shared) }
        } catch (e: ActivityNotFoundException) {
            onResult(ShareStates.Error)
        }
    }
}
