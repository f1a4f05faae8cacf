/*
 * Activity base that tracks online state and shows a non-cancelable offline dialog. While resumed,
 * the activity is registered with NetworkReceiver. Resume also checks ApplicationBase.isOnline and
 * shows the dialog at once if offline. Connect callbacks set the flag and dismiss the dialog, and
 * disconnect callbacks show it. Subclasses override refreshAction to reload when the refresh
 * button is pressed.
 */
package com.fenneza.appcore.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenneza.appcore.ApplicationBase;
import com.fenneza.appcore.R;
import com.fenneza.appcore.receivers.NetworkReceiver;

/**
 * Baza dla aktywnosci
 */
public class BaseActivity extends AppCompatActivity implements NetworkReceiver.INetworkListener {

    /**
     * Data
     */
    protected boolean isOnline = true;
    /**
     * Null means no dialog is on screen. showNoInternetMessage relies on this so it never stacks
     * duplicate dialogs.
     */
    private AlertDialog mOfflineDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so a paused activity gets no callbacks and is not
        // held by the static list.
        NetworkReceiver.registerListener(this);

        // Re-checked here because broadcasts arriving while the activity was paused were not
        // delivered to it.
        isOnline = ApplicationBase.isOnline();
        if (!isOnline)
            showNoInternetMessage();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkReceiver.unregisterListener(this);
    }

    @Override
    public void onNetwordConnect() {
        isOnline = true;

        // Shown on every connect broadcast, even if the activity was already online.
        Toast.makeText(this, R.string.toast_internet_connection_resume, Toast.LENGTH_SHORT).show();

        if (mOfflineDialog != null){
            mOfflineDialog.dismiss();// Jezeli istnieje dialog to zamknij i ustaw na null
            // Clearing the reference lets a later disconnect build a new dialog.
            mOfflineDialog = null;
        }
    }

    @Override
    public void onNetworkDisconnect() {
        showNoInternetMessage();

        isOnline = false;
    }

    @Override
    public void onNetworkLongDisconnect() {
    }


    public void showNoInternetMessage() {
         // A finishing or destroyed activity cannot host a dialog window, so nothing is shown.
         if (isFinishing() || isDestroyed())
             return;

        if (mOfflineDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.menu_refresh, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Cleared before refreshAction, so that refreshAction can show a fresh dialog
                    // if the device is still offline.
                    mOfflineDialog = null;
                    refreshAction();
                }
            });
            builder.setPositiveButton("Ustawienia Wi-Fi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOfflineDialog = null; // the button closes the dialog
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Opens the system Wi-Fi settings screen by explicit component in a new task.
                    // If it cannot be started, the exception is caught and a toast is shown
                    // instead.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(BaseActivity.this, "Unable to run WiFi Settings", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setMessage(getString(R.string.toast_no_internet_connection));
            mOfflineDialog = builder.create();
            mOfflineDialog.show();
        }
    }

    /**
     * Empty hook that subclasses override to reload content.
     */
    protected void refreshAction() {
    }
}
