package com.obsavo.operators.actions;

import com.obsavo.operators.values.ValueProvider;

public final class Actions {

    private Actions() {
    }

    /**
     * Runs the action with the value the provider holds at the moment of each call.
     */
    public static <T> Action withDynamicParam(final ParametrizedAction<T> action, final ValueProvider<T> provider) {
        return () -> action.execute(provider.getValue());
    }
}
