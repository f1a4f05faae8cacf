package com.fenneza.core.ping;

import com.obsavo.operators.callbacks.ResponseCallback;

/**
 * Holds the callback that a ping's answer goes to; BestServerAction only creates it.
 */
public class PingHelper {

    private final ResponseCallback<String> callback;

    public PingHelper(ResponseCallback<String> callback) {
        this.callback = callback;
    }
}
