/*
 * Sets a view VISIBLE or GONE, so hidden views take no space, as plain functions or as View
 * extensions.
 */
package com.obsavo.android

import android.view.View

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun hide(view: View) {
    view.visibility = View.GONE
}

@JvmName("showView")
fun View.show() = show(this)

@JvmName("hideView")
fun View.hide() = hide(this)
