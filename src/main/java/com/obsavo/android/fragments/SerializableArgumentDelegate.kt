/*
 * Stores a nullable Serializable fragment argument in a Bundle and reads it back under the same
 * name.
 */
package com.obsavo.android.fragments

import android.os.Bundle
import java.io.Serializable

class SerializableArgumentDelegate<T : Serializable> : ArgumentDelegate<T?> {

    override fun Bundle.saveValue(name: String, value: T?) {
        putSerializable(name, value)
    }

    /**
     * A null bundle or a missing key ends as null through takeIf; erasure means the cast to T is
     * not checked here.
     */
    override fun getArgumentValue(bundle: Bundle?, name: String): T? = bundle?.getSerializable(name)
        .takeIf { it is Serializable }
        ?.let {
            @Suppress("UNCHECKED_CAST")
            it as T
        }
}
