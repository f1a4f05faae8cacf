package com.obsavo.operators.modernEventBus;

import com.obsavo.operators.matchers.Matcher;

public interface FilterableEventBus<T> extends EventBus<T> {
    /** The observer gets only the values the matcher accepts. */
    void register(Matcher<T> matcher, EventObserver<T> observer);
}
