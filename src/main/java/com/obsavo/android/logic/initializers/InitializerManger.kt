package com.obsavo.android.logic.initializers

import com.obsavo.operators.actions.Action
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.setups.Setup

/** Collects the setups and actions of a screen; [initialize] runs them once its views exist. */
class InitializerManger {

    private val setups = ArrayList<Action>()
    private val actions = ArrayList<Action>()

    fun <T> add(setup: Setup<T>, provider: ViewProvider<T>) {
        setups.add(Action { setup.setup(provider.view) })
    }

    fun addAction(action: Action) {
        actions.add(action)
    }

    /** Runs each setup with its provider's view, then each action; what ran is dropped. */
    fun initialize() {
        val all = setups + actions
        setups.clear()
        actions.clear()
        all.forEach { it.execute() }
    }
}
