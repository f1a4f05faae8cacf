/*
 * Gives the current value of type T; Actions reads it at each call.
 */
package com.obsavo.operators.values;

public interface ValueProvider<T> {
    T getValue();
}
