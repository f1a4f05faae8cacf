/*
 * Sends a value of type T onward, as an event bus does.
 */
package com.obsavo.operators.modernEventBus;

public interface EventPropagator<T> {
    void propagate(T value);
}
