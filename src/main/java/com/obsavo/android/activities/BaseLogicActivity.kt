package com.obsavo.android.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.values.ValueHolder
import java.io.Serializable

/**
 * An activity set up through an [InitializerManger]: a subclass sets its content view in onCreate right
 * after super.onCreate(), collects its setups and actions in [setupInitializer], and they run in onPostCreate.
 */
abstract class BaseLogicActivity : AppCompatActivity() {

    val helper = LogicHelper(this)

    private val initializer = InitializerManger()
    private val restoredHolders = LinkedHashMap<String, ValueHolder<*>>()
    private var savedState: Bundle? = null

    abstract fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState
        setupInitializer(initializer, savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initializer.initialize()
    }

    /** Finds the view each time it is asked for. */
    fun view(id: Int): ViewProvider<View> = ViewProvider { findViewById(id) }

    /** A holder whose value (Serializable or Parcelable) is kept across onSaveInstanceState under [key]. */
    fun <T> createRestoredValueHolder(key: String, default: T?): ValueHolder<T> {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val holder = ValueHolder<T>((savedState?.get(key) as T?) ?: default)
        restoredHolders[key] = holder
        return holder
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        restoredHolders.forEach { (key, holder) ->
            when (val value = holder.value) {
                is Parcelable -> outState.putParcelable(key, value)
                is Serializable -> outState.putSerializable(key, value)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!helper.activityResultManager.onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (!helper.activityResultManager.onRequestPermissionsResult(requestCode, grantResults))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
