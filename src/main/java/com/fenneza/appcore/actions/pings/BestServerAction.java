/*
 * Picks a server by timing reads of each server's status URL on a background thread. It then saves
 * all timings and the chosen server in the provider and passes the choice to the caller. execute
 * copies the provider's list into an array and runs the inner task on the thread-pool executor.
 * doInBackground probes the servers, and onPostExecute passes the result on the main thread to the
 * callback built in the constructor. The task is created once per action, and an AsyncTask can
 * only be executed once, so each action instance can start only one search.
 */
package com.fenneza.appcore.actions.pings;

import android.os.AsyncTask;
import android.util.Pair;

import com.fenneza.appcore.dagger.ServersProvider;
import com.fenneza.core.models.response.ServerResponse;
import com.fenneza.core.ping.PingHelper;
import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.callbacks.ResponseCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BestServerAction implements ParametrizedAction<Void> {

    private final ServersProvider serversProvider;
    private final PingTask pingTask;

    public BestServerAction(ServersProvider serversProvider, ResponseCallback<ServerResponse.ServerAddress> callback) {
        this.serversProvider = serversProvider;
        this.pingTask = new PingTask(new ResponseCallback<Pair<ServerResponse.ServerAddress, ArrayList<ServerPing>>>() {
            @Override
            public void onResponse(Pair<ServerResponse.ServerAddress, ArrayList<ServerPing>> response) {
                // Times are saved and the current server set before the caller is told, so the
                // caller already sees the updated provider.
                serversProvider.saveServerTimes(response.second);
                serversProvider.setCurrentServer(response.first);

                callback.onResponse(response.first);
            }
        });
    }

    @Override
    public void execute(Void data) {
        List<ServerResponse.ServerAddress> serverList = serversProvider.getServers();
        // With no servers the method returns quietly and the callback is never invoked.
        if (serverList == null || serverList.isEmpty()) {
            return;
        }

        ServerResponse.ServerAddress[] servers = serverList.toArray(new ServerResponse.ServerAddress[serverList.size()]);

        pingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, servers);
    }

    private static class PingTask extends AsyncTask<ServerResponse.ServerAddress, Void, Pair<ServerResponse.ServerAddress, ArrayList<ServerPing>>> {
        private final PingHelper helper;
        private final ResponseCallback<Pair<ServerResponse.ServerAddress,ArrayList<ServerPing>>> callback;

        PingTask(ResponseCallback<Pair<ServerResponse.ServerAddress,ArrayList<ServerPing>>> callback) {
            this.callback = callback;
            helper = new PingHelper(new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {

                }
            });
        }

        @Override
        protected void onPostExecute(Pair<ServerResponse.ServerAddress,ArrayList<ServerPing>>result) {
            callback.onResponse(result);

        }

        @Override
        protected Pair<ServerResponse.ServerAddress,ArrayList<ServerPing>> doInBackground(ServerResponse.ServerAddress... params) {
            ServerResponse.ServerAddress bestServer = null;

            // A single server is returned without any network probe, with an empty ping list, so
            // saveServerTimes receives an empty list.
            if (params.length == 1) {
                return new Pair<>(params[0], new ArrayList<ServerPing>());
            }

            // Starting at Double.MAX_VALUE lets the first server that answers "ok" always become
            // the provisional best.
            double lastTime = Double.MAX_VALUE;
            String addr;
            ArrayList<ServerPing> pings = new ArrayList<>();
            // Servers are probed one after another, twice each, so the total wait grows with the
            // list length.
            for (ServerResponse.ServerAddress server : params) {
                addr = server.server_status;

                Pair<String, Long> pingResult = null;

                pingResult = checkServerStatus(addr);

                ServerPing serverPing = new ServerPing(server, pingResult);
                pings.add(serverPing);

            }

            // Only servers answering "ok" count. pingPlus is added to the measured time;
            // a positive pingMin ends the search as soon as a server beats it.
            for (ServerPing ping : pings) {

                if (ping.getPing().first == null || !ping.getPing().first.toLowerCase().contains("ok")) {
                    continue;
                }

                // Example: a measured 120 ms plus a pingPlus of 30 counts as 150. If that server's
                // pingMin is 200, then 150 < 200 stops the loop. That server is chosen even if an
                // earlier server had a lower time, and later servers are never compared.
                double time = ping.getPing().second + ping.getServer().pingPlus;

                if (time < lastTime) {
                    lastTime = time;
                    bestServer = ping.getServer();
                }

                if (ping.getServer().pingMin > 0 && time < ping.getServer().pingMin) {
                    bestServer = ping.getServer();
                    break;
                }
            }

            // If no server answered "ok", the first server in the list is used.
            if (bestServer == null) {
                bestServer = pings.get(0).getServer();
            }

            return new Pair<>(bestServer, pings);
        }

        private static Pair<String, Long> checkServerStatus(String addr) {
            Pair<String, Long> firstTry = getServerStatusFile(addr);
            Pair<String, Long> secondTry = getServerStatusFile(addr);

            // A failed attempt (nothing read) loses to an answered one, however fast it failed.
            boolean firstAnswered = firstTry.first != null && !firstTry.first.isEmpty();
            boolean secondAnswered = secondTry.first != null && !secondTry.first.isEmpty();
            // When both attempts answered, the faster wins and a tie goes to the second. Example:
            // 80 ms and 60 ms return the second attempt. When neither answered, the second attempt
            // is returned.
            if (firstAnswered && (!secondAnswered || firstTry.second < secondTry.second)) {
                return firstTry;
            } else {
                return secondTry;
            }
        }

        /**
         * Times opening the URL and reading only its first line. On any exception the text stays
         * "", and the elapsed time is still measured. readLine returns null for an empty body,
         * which is why callers check for null as well as empty.
         */
        private static Pair<String, Long> getServerStatusFile(String addr) {
            URL url = null;
            String inputLine = "";
            long stop, start;
            BufferedReader in = null;
            start = System.currentTimeMillis();
            try {
                url = new URL(addr);
                in = new BufferedReader(new InputStreamReader(url.openStream()));

                inputLine = in.readLine();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The stop time is taken after the stream is closed, so closing counts toward the
            // measured time.
            stop = System.currentTimeMillis();

            return new Pair<String, Long>(inputLine, stop - start);
        }
    }
}
