/*
 * Scrolls a view's content horizontally from a stored offset to its far-right position, where the
 * image's right edge meets the screen's right edge. setStartPoint must be called before prepare,
 * because prepare reads the stored values.
 */
package com.fenneza.appcore.preview;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

class ScrollOutLeft extends BaseViewAnimator {
    private int scrollx;
    private int screenWidth;
    private int imageWidth;

    public void prepare(View target) {
        // This is the largest scroll offset. For example, an image 1500 wide on a screen 1080 wide
        // ends at 420. The alpha animator from 1 to 1 leaves opacity unchanged.
        int animationEnd = imageWidth - screenWidth;
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "alpha", 1f, 1f), ObjectAnimator.ofInt(target, "scrollX", scrollx, animationEnd));
    }

    public void setStartPoint(int scrollx, int screenWidth, int imageWidth) {
        this.scrollx = scrollx;
        this.screenWidth = screenWidth;
        this.imageWidth = imageWidth;
    }
}
