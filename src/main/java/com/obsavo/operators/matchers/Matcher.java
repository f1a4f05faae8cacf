/*
 * Tests a value; SimpleEventBus uses it to choose which observers receive it.
 */
package com.obsavo.operators.matchers;

public interface Matcher<T> {
    boolean match(T value);
}
