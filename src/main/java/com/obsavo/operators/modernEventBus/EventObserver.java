/*
 * Receives each value an event bus hands to it.
 */
package com.obsavo.operators.modernEventBus;

public interface EventObserver<T> {
    void onEvent(T value);
}
