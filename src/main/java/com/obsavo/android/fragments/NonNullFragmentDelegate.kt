/*
 * Wraps a nullable Fragment property delegate so the property can be declared non-null. Reads and
 * writes both go straight to the wrapped delegate.
 */
package com.obsavo.android.fragments

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NonNullFragmentDelegate<T : Any>(
    private val delegate: ReadWriteProperty<in Fragment, T?>
) : ReadWriteProperty<Fragment, T> {
    /**
     * The !! throws NullPointerException whenever the wrapped delegate returns null.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        delegate.getValue(thisRef, property)!!

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        delegate.setValue(thisRef, property, value)
    }
}
