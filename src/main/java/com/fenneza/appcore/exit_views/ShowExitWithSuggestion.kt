/*
 * Builds and shows an exit dialog that offers up to two suggested apps next to cancel and exit.
 * The first two entries of the given list fill two image slots. A null list or a missing entry
 * hides its slot, and entries past the second are ignored. The listeners refer to the dialog
 * field, which is set only after building, so at click time they act on the dialog that is shown.
 */
package com.fenneza.appcore.exit_views

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageButton

import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.facebook.drawee.view.SimpleDraweeView
import com.fenneza.appcore.R
import com.fenneza.core.models.response.AppAdResponse
import com.obsavo.android.logic.actions.OpenUrlAction

class ShowExitWithSuggestion(activity: FragmentActivity) : ShowExitBase(activity) {

    private var dialog: AlertDialog? = null

    /**
     * Obsługuje przycisk WYJDŹ - pokazuje okienko dialogowe z wyborem akcji
     */
    fun showExitWithSuggestion(exitResponse: List<AppAdResponse>?) {
        val exitView = activity.layoutInflater.inflate(R.layout.exit_with_suggestions, null)
        val builder = AlertDialog.Builder(activity)
        exitView.findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dialog?.dismiss() }
        // button actions
        exitView.findViewById<Button>(R.id.btn_cancel).setOnClickListener { dialog?.dismiss() }
        exitView.findViewById<Button>(R.id.btn_exit).setOnClickListener {
            dialog?.dismiss()
            activity.finish()
        }
        // getOrNull returns null for a missing index, so a one-entry list fills the first slot and
        // hides the second instead of throwing.
        fillSuggestion(exitView, exitResponse?.getOrNull(0), R.id.imgAppAd1)
        fillSuggestion(exitView, exitResponse?.getOrNull(1), R.id.imgAppAd2)
        // end
        builder.setView(exitView)
        builder.setOnCancelListener { dialog?.dismiss() }
        // Releasing the back key finishes the activity; returning false lets the dialog still
        // handle the key itself.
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

    /**
     * Binds one slot. With a response, it loads mImageURL into the Fresco view and, on tap, opens
     * mLink and finishes the activity. With null, it sets the view to GONE so the slot takes no
     * layout space. If the id is not found in the view, nothing happens.
     */
    private fun fillSuggestion(view: View, response: AppAdResponse?, @IdRes itemId: Int) {
        val imageView = view.findViewById<SimpleDraweeView>(itemId)
        imageView?.apply {
            if (response != null) {
                setImageURI(response.mImageURL)
                setOnClickListener {
                    // Opening a suggestion also exits, just like the rate tap in the other dialog.
                    OpenUrlAction(activity).execute(response.mLink)
                    activity.finish()
                }
            } else visibility = View.GONE
        }
    }
}
