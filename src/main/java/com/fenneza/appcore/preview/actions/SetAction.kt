/*
 * Applies a wallpaper from the file carried in ActionValues through SetWallpaperAction. When that
 * succeeds, it forwards the same values to callback with adState set to AFTER. The values are
 * stored in actionHolder before the set runs, and onSuccess reads them only when it fires.
 * Cancelling does nothing and reports nothing.
 */
package com.fenneza.appcore.preview.actions

import androidx.fragment.app.FragmentActivity
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.SetWallpaperAction
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

class SetAction(val activity: FragmentActivity, resultManager: ActivityResultManager, private val callback: EventPropagator<ActionValues>) : ParametrizedAction<ActionValues> {

    private val actionHolder = ValueHolder<ActionValues>()
    /**
     * Built lazily on the first execute that has an existing file. Because onSuccess reads
     * actionHolder when it fires, each success reports the values of the latest execute.
     */
    private val setAction: SetWallpaperAction by lazy {
        val onSuccess = Action {
            callback.propagate(actionHolder.value.copy(adState = AdAvailableOption.AFTER))
        }
        val onCancel = Action { }
        SetWallpaperAction(activity, resultManager, onSuccess, onCancel)
    }

    override fun execute(values: ActionValues) {
        actionHolder.value = values
        // A null or missing file leaves the action idle, and callback receives nothing.
        values.file?.let { file ->
            if (file.exists())
                setAction.execute(file)
        }
    }
}
