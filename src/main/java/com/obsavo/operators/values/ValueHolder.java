/*
 * A mutable ValueProvider: the value is null unless the constructor gets one, and setValue
 * replaces it.
 */
package com.obsavo.operators.values;

public class ValueHolder<T> implements ValueProvider<T> {

    private T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
