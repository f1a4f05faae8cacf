package com.obsavo.android.helpers.actions

import com.obsavo.android.dagger.Store

/** A count kept in the [Store] under [name]; it starts at 0. */
class SharedPreferencesCounter(private val name: String, private val store: Store) {

    val counter: Int
        get() = store.sharedPreferences.getInt(name, 0)

    fun raiseCounter() {
        store.sharedPreferences.edit().putInt(name, counter + 1).apply()
    }
}
