/*
 * Looks the view up through the provider on each execute and sets it VISIBLE or GONE; the enum
 * limits callers to these two states, leaving INVISIBLE out.
 */
package com.obsavo.android.logic.actions

import android.view.View
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.fillers.ViewProvider

/** Sets the visibility of the provided view. */
class VisibilityChangeAction<T : View>(private val provider: ViewProvider<T>) : ParametrizedAction<VisibilityChangeAction.Visibility> {

    enum class Visibility(val value: Int) {
        VISIBLE(View.VISIBLE),
        GONE(View.GONE)
    }

    override fun execute(visibility: Visibility) {
        provider.view.visibility = visibility.value
    }
}
