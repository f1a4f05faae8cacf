/*
 * Stores a nullable Parcelable fragment argument in a Bundle and reads it back under the same
 * name.
 */
package com.obsavo.android.fragments

import android.os.Bundle
import android.os.Parcelable

class ParcelableArgumentDelegate<T : Parcelable> : ArgumentDelegate<T?> {

    override fun getArgumentValue(bundle: Bundle?, name: String): T? {
        // A null bundle or a missing key gives null; erasure means the cast to T is not checked
        // here.
        @Suppress("UNCHECKED_CAST")
        return bundle?.getParcelable(name) as T?
    }


    override fun Bundle.saveValue(name: String, value: T?) {
        putParcelable(name, value)
    }
}
