/*
 * An action that takes one value of type T and returns nothing.
 */
package com.obsavo.operators.actions;

public interface ParametrizedAction<T> {
    void execute(T value);
}
