/*
 * Gives BaseLogicActivity the same online tracking and offline dialog as BaseActivity. Unlike
 * BaseActivity, it does not check connectivity on resume, so the dialog appears only when a
 * disconnect broadcast arrives while resumed. Its dialog also has no finishing check, and its
 * cancel button ends the whole process instead of refreshing.
 */
package com.fenneza.appcore.util;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.fenneza.appcore.R;
import com.fenneza.appcore.receivers.NetworkReceiver;
import com.obsavo.android.activities.BaseLogicActivity;

/**
 * Baza dla aktywnosci
 */
abstract public class LogicActivity extends BaseLogicActivity implements NetworkReceiver.INetworkListener {

    /**
     * Data
     */
    protected boolean isOnline = true;
    /**
     * Null means no dialog is showing, which keeps showNoInternetMessage from stacking duplicates.
     */
    private AlertDialog mOfflineDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is listed only between onResume and onPause, so a paused activity gets no
        // callbacks.
        NetworkReceiver.registerListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkReceiver.unregisterListener(this);
    }

    @Override
    public void onNetwordConnect() {
        isOnline = true;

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

        // The dialog is shown before the flag drops to false.
        isOnline = false;
    }

    @Override
    public void onNetworkLongDisconnect() {
    }

    public void showNoInternetMessage() {
        if (mOfflineDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setNegativeButton(R.string.dialog_btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Sends the task to the back, then kills this process and exits the VM, so no
                    // code after this point runs.
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            });
            builder.setPositiveButton("Ustawienia Wi-Fi", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mOfflineDialog = null; // the button closes the dialog
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Opens the system Wi-Fi settings screen in a new task. If it cannot start, a
                    // toast is shown instead.
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.wifi.WifiSettings"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(LogicActivity.this, "Unable to run WiFi Settings", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            builder.setMessage(getString(R.string.toast_no_internet_connection));
            mOfflineDialog = builder.create();
            mOfflineDialog.show();
        }
    }
}
