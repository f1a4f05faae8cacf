/*
 * Static helpers over SharedPreferences for two values: the notification server address as a plain
 * string, and the last server address response as Gson JSON. With a null context, writes do
 * nothing and reads return null.
 */
package com.fenneza.appcore.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.fenneza.core.models.response.ServerResponse;

import org.jetbrains.annotations.Nullable;

public class PrefsManager {

    private static final String NOTIFICATION_SERVER = "NOTIFICATION_SERVER";
    private static final String NOTIFICATION_SERVER_ADDRESS = "NOTIFICATION_SERVER_ADDRESS";
    private static final String LAST_SERVER_RESPONSE = "NOTIFICATION_SERVER_ADDRESS";

    public static void updateNotificationAddress(Context context, String notificationAddress) {
        if(context == null) {
            return;
        }

        // A private preferences file named NOTIFICATION_SERVER; apply() commits the edit
        // asynchronously.
        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATION_SERVER, Context.MODE_PRIVATE);
        preferences.edit().putString(NOTIFICATION_SERVER_ADDRESS, notificationAddress).apply();
    }

    public static String getNotificationAddress(Context context) {
        if(context == null) {
            return null;
        }

        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATION_SERVER, Context.MODE_PRIVATE);
        return preferences.getString(NOTIFICATION_SERVER_ADDRESS, null);
    }

    public static @Nullable ServerResponse.ServerAddress getLastServerResponse(Context context) {
        if(context == null) {
            return null;
        }

        // This file is named by NOTIFICATION_SERVER_ADDRESS and uses that same string as its key,
        // so it is a different file from the one the notification address methods use.
        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATION_SERVER_ADDRESS, Context.MODE_PRIVATE);
        String response =  preferences.getString(NOTIFICATION_SERVER_ADDRESS, null);

        if(response != null) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(response, ServerResponse.ServerAddress.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void saveLastServerResponse(Context context, ServerResponse.ServerAddress serverAddress) {
        if(context == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(NOTIFICATION_SERVER_ADDRESS, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Stored as Gson JSON so that getLastServerResponse can parse it back into a
        // ServerAddress.
        String json = gson.toJson(serverAddress);
        preferences.edit().putString(NOTIFICATION_SERVER_ADDRESS, json).apply();
    }
}
