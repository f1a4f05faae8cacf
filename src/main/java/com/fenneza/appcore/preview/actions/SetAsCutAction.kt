/*
 * Runs a CutAsViewAction on an existing wallpaper file. It passes that action the scroll view, a
 * VisibilityChangeAction for the progress bar, and resultAction wrapped by withStatic with a copy
 * of the values whose adState is AFTER. A fresh CutAsViewAction is built on every execute, so
 * nothing carries over between calls.
 */
package com.fenneza.appcore.preview.actions

import androidx.fragment.app.FragmentActivity
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import com.obsavo.android.logic.actions.VisibilityChangeAction
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.withStatic
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

class SetAsCutAction(private val activity: FragmentActivity?,
                     private val horizontalScrollView: ViewProvider<HorizontalScrollView>,
                     private val progressBarView: ViewProvider<RelativeLayout>,
                     private val resultAction: ParametrizedAction<ActionValues>) : ParametrizedAction<ActionValues> {

    override fun execute(param: ActionValues) {
        val action = CutAsViewAction(activity,
                horizontalScrollView,
                VisibilityChangeAction(progressBarView),
                resultAction.withStatic(param.copy(adState = AdAvailableOption.AFTER)))

        // With a null or missing file, the built action is discarded and resultAction never runs.
        param.file?.let { file ->
            if (file.exists()) {
                action.execute(param)
            }
        }
    }
}
