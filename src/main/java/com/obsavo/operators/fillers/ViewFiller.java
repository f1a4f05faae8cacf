/*
 * Takes a value of type T to fill into a view.
 */
package com.obsavo.operators.fillers;

public interface ViewFiller<T> {
    void fillValue(T value);
}
