/*
 * Turns a saved image file into a content Uri and asks the system to crop and set it as wallpaper.
 * The activity's result code then comes back through ActivityResultManager and picks one of two
 * actions.
 */
package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.operators.actions.Action
import java.io.File

/** Lets the system set [File] as the wallpaper: [onSuccess] when it was set, [onCancel] otherwise. */
class SetWallpaperAction(
    private val activity: FragmentActivity,
    private val resultManager: ActivityResultManager,
    private val onSuccess: Action,
    private val onCancel: Action
) {

    fun execute(file: File) {
        // The file must lie in a path the app's FileProvider shares, or getUriForFile throws
        // IllegalArgumentException.
        val uri = activity.contentUriOf(file)
        val intent = try {
            WallpaperManager.getInstance(activity).getCropAndSetWallpaperIntent(uri)
        } catch (e: IllegalArgumentException) {
            // No crop-and-set activity: offer the apps that take an image "as" something.
            Intent.createChooser(
                Intent(Intent.ACTION_ATTACH_DATA)
                    .setDataAndType(uri, IMAGE_TYPE)
                    .putExtra("mimeType", IMAGE_TYPE)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                null
            )
        }
        // Any code other than RESULT_OK, including a cancelled chooser, runs onCancel.
        resultManager.startForResult(intent, REQUEST_CODE) { resultCode, _ ->
            if (resultCode == Activity.RESULT_OK) onSuccess.execute() else onCancel.execute()
        }
    }

    companion object {
        const val REQUEST_CODE = 0x5E7
    }
}
