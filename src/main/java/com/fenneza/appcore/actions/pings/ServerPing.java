/*
 * Holds one server together with its chosen probe result: the first line read from its status URL
 * (null or empty when nothing was read) and the elapsed time in milliseconds.
 */
package com.fenneza.appcore.actions.pings;

import android.util.Pair;

import com.fenneza.core.models.response.ServerResponse;

public class ServerPing {

    private final ServerResponse.ServerAddress server;
    private final Pair<String, Long> ping;

    public ServerPing(ServerResponse.ServerAddress server, Pair<String, Long> ping) {
        this.server = server;
        this.ping = ping;
    }

    public Pair<String, Long> getPing() {
        return this.ping;
    }

    public ServerResponse.ServerAddress getServer() {
        return this.server;
    }
}
