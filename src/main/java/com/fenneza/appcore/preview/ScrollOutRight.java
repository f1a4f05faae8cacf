/*
 * Scrolls a view's content from a stored offset back to scrollX 0, its unscrolled left edge.
 * setStartPoint must run before prepare.
 */
package com.fenneza.appcore.preview;

import android.view.View;
import android.view.ViewGroup;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

class ScrollOutRight extends BaseViewAnimator {
    private int scrollx;

    public void prepare(View target) {

        ViewGroup vp = (ViewGroup) target.getParent();
        int vpWidth = vp.getWidth();

        int left = target.getLeft();
        // The end is fixed at 0, so a start of 420 animates from 420 down to 0 whatever the parent
        // or view position.
        int animationEnd = 0;
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 1f), ObjectAnimator.ofInt(target, "scrollX", scrollx, animationEnd));
    }

    public void setStartPoint(int scrollx) {
        this.scrollx = scrollx;
    }
}
