/*
 * The registering side of an event bus: adds an observer of T.
 */
package com.obsavo.operators.modernEventBus;

public interface EventBusRegistrant<T> {
    void register(EventObserver<T> observer);
}
