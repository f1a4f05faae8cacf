/*
 * Reads and writes a Boolean fragment argument in a Bundle, with a fallback value fixed at
 * construction.
 */
package com.obsavo.android.fragments

import android.os.Bundle

class BoolArgumentDelegate(private val default: Boolean) : ArgumentDelegate<Boolean> {
    /**
     * A null bundle or a missing key both return default.
     */
    override fun getArgumentValue(bundle: Bundle?, name: String): Boolean = bundle?.getBoolean(name, default) ?: default

    override fun Bundle.saveValue(name: String, value: Boolean) {
        putBoolean(name, value)
    }
}
