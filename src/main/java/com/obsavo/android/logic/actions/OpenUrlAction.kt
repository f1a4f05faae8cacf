package com.obsavo.android.logic.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.obsavo.operators.actions.ParametrizedAction

/** Opens the address in a browser or whatever app handles it. */
class OpenUrlAction(private val activity: Activity) : ParametrizedAction<String> {
    override fun execute(url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
