/*
 * Bundles one result manager per activity with the code provider and an action provider wired to
 * that same manager.
 */
package com.obsavo.android.modern.logic

import androidx.fragment.app.FragmentActivity
import com.obsavo.android.activities.ActivityResultManager

class LogicHelper(activity: FragmentActivity) {
    val activityResultManager = ActivityResultManager(activity)
    val namedProvider = NamedProvider()
    val actionProvider = ActionProvider(activityResultManager)
}
