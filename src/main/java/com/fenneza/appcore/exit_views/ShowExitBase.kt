/*
 * Shared base that gives each exit dialog class the host activity it finishes.
 */
package com.fenneza.appcore.exit_views

import androidx.fragment.app.FragmentActivity

open class ShowExitBase(val activity: FragmentActivity)
