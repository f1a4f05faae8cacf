/*
 * Receives the outcome of an operation: a result R or a failure F.
 */
package com.obsavo.operators.callbacks;

public interface ActionCallback<R, F> {
    void onResult(R result);

    void onFailure(F failure);
}
