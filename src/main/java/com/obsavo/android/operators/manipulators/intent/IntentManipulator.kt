package com.obsavo.android.operators.manipulators.intent

import android.content.Intent

/** Writes its data into an outgoing intent. */
interface IntentManipulator {
    fun manipulate(intent: Intent)
}
