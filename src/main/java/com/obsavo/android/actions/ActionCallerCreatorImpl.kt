package com.obsavo.android.actions

import com.obsavo.android.modern.logic.ActionProvider
import com.obsavo.operators.actions.ParametrizedAction

class ActionCallerCreatorImpl<V, R>(
    private val actionProvider: ActionProvider,
    private val creator: (V) -> ActionCaller<R>,
    private val actionCode: Int
) {
    /** An action that, for each value, creates its caller and calls it; [action] gets the caller's result. */
    fun onResult(action: ParametrizedAction<R>): ParametrizedAction<V> =
        ParametrizedAction { actionProvider.call(creator(it), actionCode, action) }
}
