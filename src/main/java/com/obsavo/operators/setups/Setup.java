/*
 * Applies settings to the object of type T it is given.
 */
package com.obsavo.operators.setups;

public interface Setup<T> {
    void setup(T view);
}
