/*
 * Switches the preview's option buttons between an expanded and a collapsed state with animation,
 * and manages a short-lived hint overlay. execute(true) slides each option to the set button's x
 * with a half turn, shows the set button, hides the close button and hides the hint views.
 * execute(false) rotates the options back and clears their horizontal offset, swaps the two
 * buttons back, then calls configureArrows. While the shared hint counter is below 5,
 * configureArrows shows the hint for three seconds and then raises the counter. Buttons come from
 * the view lambda on first use, so the layout must exist before execute runs.
 */
package com.fenneza.appcore.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import com.fenneza.appcore.R
import com.fenneza.appcore.dagger.getDaggerAppComponent
import com.obsavo.android.helpers.actions.SharedPreferencesCounter
import com.obsavo.operators.actions.ParametrizedAction

class AnimateOptionButton(private val view: (Int) -> ImageButton, val activity: Activity): ParametrizedAction<Boolean> {

    private val options = mutableListOf(
        R.id.btn_option_lock,
        R.id.btn_option_set_screen,
        R.id.btn_option_cut,
        R.id.btn_option_share,
        R.id.btn_option_download
    )

    /**
     * Resolved on the first execute call, in the same order as options.
     */
    private val optionsViews by lazy { options.map(view) }

    private val btnClose: ImageButton by lazy { view(R.id.btn_cancel) }
    private val btnSet: ImageButton by lazy { view(R.id.btn_set)}


    override fun execute(param: Boolean) {
        // Read once before the loop, so every option animates toward the same target x.
        val xTo = btnSet.x
        optionsViews.forEach {
            // This skips only the lock button, which is then neither animated nor made visible.
            if (it.id == R.id.btn_option_lock && !isLockButtonEnabled) {
                return@forEach
            }
            it.animate().apply {
                if (param) {
                    x(xTo)
                    rotation(180f)
                } else {
                    // Starting from 180 makes the collapse always spin back to 0, even if an
                    // expand animation was cut short.
                    it.rotation = 180f
                    translationX(0f)
                    rotation(0f)
                }
            }
                .setDuration(500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Each button is made visible only when its animation ends, in both
                        // directions.
                        it.visibility = View.VISIBLE
                    }
                })
                .start()
        }
        if (param) {
            btnClose.visibility = View.GONE
            btnSet.visibility = View.VISIBLE
            hideArrows()
        } else {
            btnClose.visibility = View.VISIBLE
            btnSet.visibility = View.GONE
            configureArrows()
        }
    }

    private fun hideArrows() {
        activity.findViewById<View>(R.id.s1)?.visibility = View.GONE
        activity.findViewById<View>(R.id.s2)?.visibility = View.GONE
        activity.findViewById<View>(R.id.imageView2)?.visibility = View.GONE
        activity.findViewById<View>(R.id.tv_hint)?.visibility = View.GONE
    }

    private fun configureArrows() {
        val hintCounter: SharedPreferencesCounter = getDaggerAppComponent().hintCounter
        val counter = hintCounter.counter
        val s1 = activity.findViewById<View>(R.id.s1)
        val s2 = activity.findViewById<View>(R.id.s2)
        val imageView = activity.findViewById<View>(R.id.imageView2)
        val tvHint = activity.findViewById<View>(R.id.tv_hint)
        // The hint is shown only the first few times
        if (counter < 5) {
            val btnCut = view(R.id.btn_option_cut)
            val btnLock = view(R.id.btn_option_lock)

            // The offsets are set only while both are still zero, so usually once. Each value is
            // the button's horizontal centre: left 100 and right 160 give 130.
            if (s1.translationX == 0f && s2.translationX == 0f) {
                s1.translationX = (btnCut.left + (btnCut.right - btnCut.left)/2).toFloat()
                s2.translationX = (btnLock.left + (btnLock.right - btnLock.left)/2).toFloat()
            }

            s1.visibility = View.VISIBLE
            // s2 goes with the lock button, so it stays hidden while that button is not visible.
            if (btnLock.visibility != View.VISIBLE) {
                s2.visibility = View.GONE
            } else {
                s2.visibility = View.VISIBLE
            }
            imageView.visibility = View.VISIBLE
            tvHint.visibility = View.VISIBLE

            // After 3000 ms all four hint views are hidden, whatever execute calls happened in
            // between.
            Handler().postDelayed({
                s1.visibility = View.GONE
                s2.visibility = View.GONE
                imageView.visibility = View.GONE
                tvHint.visibility = View.GONE
            }, 3000)

            // Raised on every showing, so once the counter reaches 5 the hint no longer appears.
            hintCounter.raiseCounter()
        }
    }
}
