/*
 * A RelativeLayout whose height is its measured width times a proportion, which comes from the
 * SquareLayout_proportion XML attribute and defaults to 1 (a square). The shorter constructors
 * chain to the three-argument one, which reads the attribute. onMeasure picks a width and hands
 * both sizes to RelativeLayout as EXACTLY specs.
 */
package com.fenneza.appcore.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenneza.appcore.R;

public class SquareLayout extends RelativeLayout {

    private float proportion;

    public SquareLayout(Context context) {
        this(context, null);
    }


    public SquareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        proportion = 1f;
        // The TypedArray is a pooled resource, so recycle() must follow the read.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout,
                defStyleAttr, 0);
        proportion = a.getFloat(R.styleable.SquareLayout_proportion, 1f);
        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // An exact positive width wins; failing that, an exact positive height becomes the width;
        // otherwise the smaller size is kept. For example, at most 800 by 600 gives width 600, and
        // with proportion 1.5 the height is 900.
        if (widthMode == View.MeasureSpec.EXACTLY && width > 0) {
            // The parent has determined an exact size for us, so we use that.
        } else if(heightMode == View.MeasureSpec.EXACTLY && height > 0){
            width  = height;
        } else if(width > height){
            // Otherwise use the smaller of the two dimensions.
            width = height;
        }
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((int)(width * proportion),
                View.MeasureSpec.EXACTLY));
    }

}
