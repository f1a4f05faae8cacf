package com.fenneza.core.ping;

import com.obsavo.operators.callbacks.ResponseCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Pings a host with the system ping command on a background thread and hands the command's
 * output to the callback (an empty string when the command cannot run).
 */
public class PingHelper {

    private final ResponseCallback<String> callback;

    public PingHelper(ResponseCallback<String> callback) {
        this.callback = callback;
    }

    public void ping(final String host) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                try {
                    Process process = new ProcessBuilder("ping", "-c", "1", host).redirectErrorStream(true).start();
                    BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        output.append(line).append('\n');
                    }
                    in.close();
                } catch (Exception ignored) {
                }
                callback.onResponse(output.toString());
            }
        }).start();
    }
}
