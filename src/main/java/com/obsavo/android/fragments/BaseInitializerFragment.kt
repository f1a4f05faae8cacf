package com.obsavo.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.fillers.ViewProvider

/**
 * A fragment showing the layout [getLayoutResourceId]; the setups and actions collected in [setupInitializer]
 * run in onActivityCreated.
 */
abstract class BaseInitializerFragment : Fragment() {

    abstract fun getLayoutResourceId(): Int

    abstract fun setupInitializer(init: InitializerManger, savedState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResourceId(), container, false)

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val init = InitializerManger()
        setupInitializer(init, savedInstanceState)
        init.initialize()
    }

    /** Finds the view in this fragment's view each time it is asked for. */
    fun <T : View> view(id: Int): ViewProvider<T> = ViewProvider { requireView().findViewById<T>(id) }

    /** The nearest parent fragment, or else the host activity, that is a [clazz]. */
    fun <T> getParent(clazz: Class<T>): T =
        clazz.cast(generateSequence(parentFragment) { it.parentFragment }.firstOrNull(clazz::isInstance) ?: requireActivity())
}
