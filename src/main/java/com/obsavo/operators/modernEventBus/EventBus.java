/*
 * An event bus for T that registers, propagates and removes observers.
 */
package com.obsavo.operators.modernEventBus;

public interface EventBus<T> extends EventBusRegistrant<T>, EventPropagator<T> {
    void unregister(EventObserver<T> observer);
}
