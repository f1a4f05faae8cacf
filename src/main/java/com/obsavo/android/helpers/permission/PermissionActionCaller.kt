package com.obsavo.android.helpers.permission

import com.obsavo.android.actions.ActionCaller
import com.obsavo.android.activities.ActivityResultManager

/** Asks for those of [permissions] not granted yet; the result is true when all of them are granted. */
class PermissionActionCaller(private val permissions: List<String>) : ActionCaller<Boolean> {
    override fun call(manager: ActivityResultManager, requestCode: Int, onResult: (Boolean) -> Unit) {
        manager.requestPermissions(permissions, requestCode, onResult)
    }
}
