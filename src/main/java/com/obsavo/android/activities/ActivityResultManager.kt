package com.obsavo.android.activities

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Starts activities and permission requests for [activity] and routes each answer to the callback given with its request code. */
class ActivityResultManager(val activity: FragmentActivity) {

    private val resultCallbacks = HashMap<Int, (resultCode: Int, data: Intent?) -> Unit>()
    private val permissionCallbacks = HashMap<Int, (granted: Boolean) -> Unit>()

    fun startForResult(intent: Intent, requestCode: Int, onResult: (resultCode: Int, data: Intent?) -> Unit) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCode)
        resultCallbacks[requestCode] = onResult
    }

    /** [onResult] gets true at once when every permission is already granted; otherwise the missing ones are asked for. */
    fun requestPermissions(permissions: List<String>, requestCode: Int, onResult: (granted: Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onResult(true)
            return
        }
        permissionCallbacks[requestCode] = onResult
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    /** Returns true when the result belonged to a request made here. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = resultCallbacks.remove(requestCode) ?: return false
        callback(resultCode, data)
        return true
    }

    /** Returns true when the result belonged to a request made here. */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray): Boolean {
        val callback = permissionCallbacks.remove(requestCode) ?: return false
        callback(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        return true
    }
}
