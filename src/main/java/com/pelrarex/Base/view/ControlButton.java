/*
 * Reads margins, vertical padding and an image resource id from the controlButton attributes and
 * keeps the sizes in dp. When the screen density changes, it applies the padding, the image and
 * the left and right margins again in pixels for the new density. In edit mode nothing is read and
 * density stays 0.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.StyleableIds;

public class ControlButton extends AppCompatImageView {

    public float density;
    public float leftMarginDp;
    public float rightMarginDp;

    public float topPaddingDp;
    public float bottomPaddingDp;
    public int imageResId;

    public ControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.controlButton, 0, 0);
        try {
            // Pixels are divided by density to store dp. For example, 24px at density 2.0 is kept
            // as 12 dp and becomes 36px at density 3.0.
            leftMarginDp = typedArray.getDimension(2, 0) / getResources().getDisplayMetrics().density;
            rightMarginDp = typedArray.getDimension(3, 0) / getResources().getDisplayMetrics().density;
            topPaddingDp = typedArray.getDimension(0, 0) / getResources().getDisplayMetrics().density;
            bottomPaddingDp = typedArray.getDimension(1, 0) / getResources().getDisplayMetrics().density;
            imageResId = typedArray.getResourceId(4, 0);
            density = getResources().getDisplayMetrics().density;
        }
        finally {
            typedArray.recycle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean valueChanged = false;

        float newDensity = getResources().getDisplayMetrics().density;
        // Only a change in density triggers the steps below; other configuration changes keep the
        // current padding and margins.
        if(density != newDensity)
        {
            density = newDensity;
            valueChanged = true;
        }

        if(valueChanged)
        {
            // Horizontal padding is always reset to 0; only the top and bottom come from the
            // stored values.
            setPadding(0,(int)(topPaddingDp * getResources().getDisplayMetrics().density)
                    , 0, (int)(bottomPaddingDp * getResources().getDisplayMetrics().density));
            // Loading the resource again lets the image resolve under the new density.
            setImageResource(imageResId);
            // Only the left and right margins are rewritten; the top and bottom margins stay as
            // they were.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            layoutParams.leftMargin = (int)(leftMarginDp * getResources().getDisplayMetrics().density);
            layoutParams.rightMargin = (int)(rightMarginDp * getResources().getDisplayMetrics().density);
            setLayoutParams(layoutParams);
        }
    }
}
