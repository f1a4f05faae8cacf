/*
 * Builds, for any option values, a caller that asks for the write and read external storage
 * permissions; the values do not change which permissions are requested.
 */
package com.fenneza.appcore.preview

import android.Manifest
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.wallpaper_support.actions.ActionValues

internal object StoragePermissionCallerCreator : (ActionValues) -> PermissionActionCaller {
    override fun invoke(values: ActionValues): PermissionActionCaller = PermissionActionCaller(
        listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    )
}
