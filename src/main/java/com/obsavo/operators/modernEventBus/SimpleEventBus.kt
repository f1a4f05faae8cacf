package com.obsavo.operators.modernEventBus

import com.obsavo.operators.matchers.Matcher

/**
 * Hands every propagated value to the registered observers, in the order they were registered,
 * skipping those whose matcher rejects it. An observer is kept once: registering it again changes nothing.
 */
class SimpleEventBus<T> : FilterableEventBus<T> {

    private val observers = LinkedHashMap<EventObserver<T>, Matcher<T>?>()

    override fun register(observer: EventObserver<T>) {
        register(null, observer)
    }

    override fun register(matcher: Matcher<T>?, observer: EventObserver<T>) {
        if (!observers.containsKey(observer)) observers[observer] = matcher
    }

    override fun unregister(observer: EventObserver<T>) {
        observers.remove(observer)
    }

    override fun propagate(value: T) {
        // A copy, so observers may register or unregister while the value is handed out
        observers.entries.toList().forEach { (observer, matcher) ->
            if (matcher == null || matcher.match(value)) observer.onEvent(value)
        }
    }
}
