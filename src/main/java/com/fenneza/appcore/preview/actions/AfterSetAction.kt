/*
 * Briefly shows a toast view centered over a button while the button shows a set-wallpaper icon,
 * then restores both after two seconds. Only a true value with both views present does anything. A
 * layout listener keeps the toast centered while visible. The delayed runnable closes over that
 * listener and the original drawable, so it can undo exactly what was added.
 */
package com.fenneza.appcore.preview.actions

import android.os.Handler
import android.view.View
import android.widget.ImageButton
import com.fenneza.appcore.R
import com.obsavo.operators.actions.ParametrizedAction

class AfterSetAction(private val toastView: View?, private val btn: ImageButton?): ParametrizedAction<Boolean> {

    override fun execute(value: Boolean) {

        if(value) {

            toastView?.run {

                if (btn != null) {

                    visibility = View.VISIBLE

                    // Center the toast horizontally over the button
                    val centerOverButton = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

                        val center = btn.left + (btn.right - btn.left) / 2f
                        // The left and right here are the toast's new bounds, not the button's.
                        // For example, a button from 100 to 300 has its center at 200, and a
                        // 120-wide toast gets an offset of 140.
                        val dp = center - ((right - left) / 2f)

                        // A negative offset is clamped to 0 so the toast never shifts past the
                        // left edge.
                        if (dp > 0)
                            v.translationX = dp
                        else
                            v.translationX = 0f

                    }
                    this.addOnLayoutChangeListener(centerOverButton)

                    // The current drawable is kept so the runnable can put it back.
                    val old = btn.drawable
                    btn.setImageResource(R.drawable.ic_tapeta_ustawiona)

                    // A Handler created without a Looper posts to the calling thread's Looper.
                    Handler().postDelayed(object : Runnable {
                        override fun run() {

                            btn.setImageDrawable(old)
                            toastView.visibility = View.GONE
                            toastView.removeOnLayoutChangeListener(centerOverButton)
                        }
                    }, 2000)


                }
            }

        }
    }
}
