package com.obsavo.android.dagger

/** Holds the application's Dagger component for code that cannot get it injected. */
object DaggerProvider {
    private lateinit var component: Any

    fun initComponent(component: Any) {
        this.component = component
    }

    fun getBaseComponent(): Any = component
}
