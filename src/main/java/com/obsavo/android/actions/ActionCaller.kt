package com.obsavo.android.actions

import com.obsavo.android.activities.ActivityResultManager

/** Something started through the activity (another activity, a permission request) that answers with one result. */
interface ActionCaller<R> {
    fun call(manager: ActivityResultManager, requestCode: Int, onResult: (R) -> Unit)
}
