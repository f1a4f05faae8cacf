/*
 * Holds the qualifier names for the two counters and a typed accessor for the shared graph.
 */
@file:JvmName("AppComponentKt")

package com.fenneza.appcore.dagger

import com.obsavo.android.dagger.DaggerProvider

const val EXIT_COUNTER = "EXIT_COUNTER"
const val HINT_COUNTER = "HINT_COUNTER"

/**
 * Throws ClassCastException if the base component that DaggerProvider holds is not an
 * AppComponent.
 */
fun getDaggerAppComponent(): AppComponent = DaggerProvider.getBaseComponent() as AppComponent
