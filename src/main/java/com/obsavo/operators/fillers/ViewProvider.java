/*
 * Hands out a view of type T on request.
 */
package com.obsavo.operators.fillers;

public interface ViewProvider<T> {
    T getView();
}
