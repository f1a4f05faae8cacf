/*
 * Turns connectivity broadcasts into callbacks on a static listener list. When a broadcast finds a
 * connected network, it notifies listeners and cancels any pending check. When there is no
 * connection, it notifies listeners and schedules a re-check five minutes later, which reports a
 * long disconnect only if the device is still offline. Activities join the list on resume and
 * leave it on pause. A separate static helper toggles mobile data through reflection.
 */
package com.fenneza.appcore.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Private and Final Constants
     */
    private static final int LONG_DISCONNECT_TIME_IN_MIN = 5;

    /**
     * Data
     */
    private static List<INetworkListener> listeners = new ArrayList<>();
    /**
     * Stored by onReceive and read by the delayed check, which needs a Context to reach
     * ConnectivityManager.
     */
    private Context context;
    /**
     * The Handler binds to the looper of the thread that creates the receiver, so the delayed
     * check runs on that thread.
     */
    private Handler mHandler = new Handler();
    private Runnable mCheckConnectionTask = new Runnable() {
        @Override
        public void run() {
            // Removes any other queued copies of this task, so a burst of disconnect broadcasts
            // leads to a single check.
            mHandler.removeCallbacks(mCheckConnectionTask);

            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A null active network counts as offline.
            boolean isConnected = activeNetwork != null &&
                    activeNetwork.isConnected();

            // Listeners hear nothing if the connection came back in the meantime.
            if (!isConnected) {
                for (INetworkListener listener : listeners) {
                    listener.onNetworkLongDisconnect();
                }
            }
        }
    };

    /**
     * The list is static and shared by all receivers. Adding the same listener twice means it gets
     * every callback twice, while remove drops only one copy.
     */
    public static void registerListener(INetworkListener networkListener) {
        listeners.add(networkListener);
    }

    public static void unregisterListener(INetworkListener networkListener) {
        listeners.remove(networkListener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        ConnectivityManager cm =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
            activeNetwork.isConnected();

        if (isConnected) {
            for (INetworkListener listener : listeners) {
                listener.onNetwordConnect();
            }
            // Because of this cancel, a reconnect within five minutes of a disconnect never
            // produces a long-disconnect callback.
            mHandler.removeCallbacks(mCheckConnectionTask);
        }
        else {
            for (INetworkListener listener : listeners) {
                listener.onNetworkDisconnect();
            }
            // Five minutes converts to 300000 ms.
            mHandler.postDelayed(mCheckConnectionTask, TimeUnit.MINUTES.toMillis(LONG_DISCONNECT_TIME_IN_MIN));
        }

    }


    /**
     * Disables or enables mobile data through reflection on the connectivity service.
     *
     * @param context
     * @param enabled
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        System.out.println("[NetworkData Enabled: " + ((enabled ? "True" : "False")) + "]");
        try {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the private mService field from the ConnectivityManager's runtime class. It
            // then looks up setMobileDataEnabled(boolean) on that object's class and invokes it.
            // Any exception on the way ends the method with no result returned.
            final Class conmanClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conmanClass
                    .getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            final Object iConnectivityManager = iConnectivityManagerField
                    .get(conman);
            final Class iConnectivityManagerClass = Class
                    .forName(iConnectivityManager.getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (Exception e) {
        }
    }


    /**
     * Rozne
     */
    public interface INetworkListener {
        void onNetwordConnect();
        void onNetworkDisconnect();
        /**
         * Reached only through the delayed check, after five minutes with no connection.
         */
        void onNetworkLongDisconnect();
    }

}
