/*
 * Shows a short toast placed above an image button, one parent-height above the button's vertical
 * center. Because centered gravity measures the y offset from the screen's middle, it converts the
 * button's on-screen center into a signed distance from that middle.
 */
package com.fenneza.appcore.actions;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public class ShowToastAboveButtonAction {
    private Activity activity;
    private final ImageButton view;
    private final String message;

    public ShowToastAboveButtonAction(Activity activity, ImageButton view, String message) {
        this.activity = activity;
        this.view = view;
        this.message = message;
    }

    public void execute() {
        Rect offsetViewBounds = new Rect();
        int offsetHeight = ((View)view.getParent()).getHeight();
        int y = 0;
        // If no part of the button is visible on screen, y stays 0 and the toast appears at the
        // center.
        if (view.getGlobalVisibleRect(offsetViewBounds)) {
            View rootView = view.getRootView();
            int rootViewRightCenter = rootView.getRight() / 2;
            int rootViewBottomCenter = rootView.getBottom() / 2;
            int viewXCenter = (offsetViewBounds.right - offsetViewBounds.left) / 2 + offsetViewBounds.left;
            int viewYCenter = (offsetViewBounds.bottom - offsetViewBounds.top) / 2 + offsetViewBounds.top;

            // Both branches give viewYCenter - rootViewBottomCenter - offsetHeight. With a 1000 px
            // root (middle 500) and a 100 px parent, a button centered at 300 gives y = -200 - 100
            // = -300, so the toast is centered at 200; a button at 800 gives y = 300 - 100 = 200,
            // so the toast is centered at 700.
            if (viewYCenter <= rootViewBottomCenter) {
                y = rootViewBottomCenter - viewYCenter;
                y = -y-offsetHeight;
            } else {
                y = viewYCenter - rootViewBottomCenter;
                y = y-offsetHeight;
            }
        }

        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, y);
        toast.show();
    }
}
