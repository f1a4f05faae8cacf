/*
 * Implementations say how one value type is read from and written to a Bundle. Reads get the
 * fragment's arguments, possibly null, keyed by the property name.
 */
package com.obsavo.android.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment property kept in the fragment's arguments under the property's name. */
interface ArgumentDelegate<T> : ReadWriteProperty<Fragment, T> {

    fun getArgumentValue(bundle: Bundle?, name: String): T

    fun Bundle.saveValue(name: String, value: T)

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        getArgumentValue(thisRef.arguments, property.name)

    /**
     * A fragment without arguments gets a new Bundle attached on its first write.
     */
    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).saveValue(property.name, value)
    }
}
