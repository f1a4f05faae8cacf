/*
 * Opens the private preferences file once per Store and keeps it for readers such as counters.
 */
package com.obsavo.android.dagger

import android.content.Context
import android.content.SharedPreferences

/** The app's own private preferences file. */
class Store(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val FILE_NAME = "store"
    }
}
