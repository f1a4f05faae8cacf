/*
 * An ImageView subclass whose constructors pass their arguments unchanged to the matching
 * ImageView constructors, so it can be created in code or inflated from layout XML.
 */
package com.fenneza.appcore.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

public class RecycledImageView extends ImageView {
    private int imageWidth;
    
    public RecycledImageView(Context context) {
        super(context);
    }

    public RecycledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycledImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument ImageView constructor exists only from API 21, so this constructor must
     * not be called on older devices.
     */
    @TargetApi(21)
    public RecycledImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setImage(String path, boolean loadAnimation){

    }
    public void setImage(File pliczek, boolean loadAnimation){

    }
}
