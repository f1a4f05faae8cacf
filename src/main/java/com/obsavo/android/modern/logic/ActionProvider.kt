/*
 * Runs a caller against the activity's result manager with the given request code and passes its
 * single result on to the action.
 */
package com.obsavo.android.modern.logic

import com.obsavo.android.actions.ActionCaller
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.operators.actions.ParametrizedAction

class ActionProvider(private val manager: ActivityResultManager) {
    fun <R> call(caller: ActionCaller<R>, requestCode: Int, action: ParametrizedAction<R>) {
        caller.call(manager, requestCode) { action.execute(it) }
    }
}
