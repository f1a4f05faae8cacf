/*
 * Receives a response of type T, with no separate failure path.
 */
package com.obsavo.operators.callbacks;

public interface ResponseCallback<T> {
    void onResponse(T response);
}
