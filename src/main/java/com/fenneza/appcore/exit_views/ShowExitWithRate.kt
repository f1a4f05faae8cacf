/*
 * Builds and shows an exit confirmation dialog with a rate option. The layout is inflated without
 * a parent and wired with click listeners before the AlertDialog exists. The listeners read the
 * dialog field only when clicked, so they act on the dialog that is shown at the end.
 */
package com.fenneza.appcore.exit_views

import android.view.KeyEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.fenneza.appcore.R
import com.obsavo.wallpaper_support.actions.OpenAppInMarket

class ShowExitWithRate(activity: FragmentActivity) : ShowExitBase(activity) {

    /**
     * Set only near the end of showExitWithRate; until then it is null and the safe calls in the
     * listeners do nothing.
     */
    private var dialog: AlertDialog? = null

    /**
     * Obsługuje przycisk WYJDŹ - pokazuje okienko dialogowe z wyborem akcji
     */
    fun showExitWithRate() {
        val exitView = activity.layoutInflater.inflate(R.layout.exit_with_rate, null)
        val builder = AlertDialog.Builder(activity)
        exitView.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dialog?.dismiss() }
        // button actions
        exitView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog?.dismiss() }
        exitView.findViewById<Button>(R.id.btn_exit).setOnClickListener {
            dialog?.dismiss()
            activity.finish()
        }
        // Opens the store listing and then finishes the activity, so rating the app also exits it.
        exitView.findViewById<ImageView>(R.id.rate_view).setOnClickListener {
            OpenAppInMarket(activity).execute()
            dialog?.dismiss()
            activity.finish()
        }
        // end
        builder.setView(exitView)
        builder.setOnCancelListener { dialog?.dismiss() }
        // Releasing the back key finishes the activity; returning false leaves the event
        // unconsumed, so the dialog's own back handling still runs.
        builder.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog?.dismiss()
                activity.finish()
            }
            false
        }
        dialog = builder.create()
        dialog?.window?.setBackgroundDrawableResource(R.drawable.exit_window_background)
        dialog?.show()
    }
}
