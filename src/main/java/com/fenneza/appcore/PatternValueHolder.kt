/*
 * Reads and writes string values in the store's shared preferences, using the pattern string as
 * the key.
 */
package com.fenneza.appcore

import com.obsavo.android.dagger.Store

class PatternValueHolder(private val store: Store) {
	fun getValue(pattern: String): String? {
		val prefs = store.sharedPreferences

		return prefs.getString(pattern, null)
	}

	fun saveValue(pattern: String, value: String?) {
		// An empty key, or a null or empty value, writes nothing.
		if (pattern.isEmpty()) return
		if (value.isNullOrEmpty()) return
		val editor = store.sharedPreferences.edit()
		editor.putString(pattern, value)
		editor.apply()
	}
}
