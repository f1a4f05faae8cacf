/*
 * Sorts clicks into single and double by the time since the previous click, calling one of two
 * abstract handlers.
 */
package com.fenneza.appcore.util;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_CLICK_TIME_DELTA = 300; //milliseconds

    /**
     * Starting at 0 makes the first click always count as single.
     */
    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long clickTime = System.currentTimeMillis();
        // For example, clicks at 1000 and 1250 ms are 250 apart, under 300, so the second is a
        // double. The first click of a pair has still fired onSingleClick. Since the time updates
        // on every click, a third click 200 ms later is also a double.
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA){
            onDoubleClick(v);
        } else {
            onSingleClick(v);
        }
        lastClickTime = clickTime;
    }

    public abstract void onSingleClick(View v);
    public abstract void onDoubleClick(View v);
}
