/*
 * Toggle button that reads its left margin, right margin and a drawable resource id from the same
 * controlButton attribute indices as ControlButton. The drawable is shown at the left side. When
 * the density changes, the drawable is set again and the margins are turned back into pixels from
 * their stored dp values.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatToggleButton;

import app.StyleableIds;

public class ControlToggleButton extends AppCompatToggleButton {

    public float density;
    public float leftMarginDp;
    public float rightMarginDp;
    public int drawableResId;

    public ControlToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.controlButton, 0, 0);
        try {
            leftMarginDp = typedArray.getDimension(2, 0) / getResources().getDisplayMetrics().density;
            rightMarginDp = typedArray.getDimension(3, 0) / getResources().getDisplayMetrics().density;
            drawableResId = typedArray.getResourceId(4, 0);
            // The drawable is placed on the left with its intrinsic bounds; an id of 0 sets no
            // drawable.
            setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
        } finally {
            typedArray.recycle();
        }
        // The edit-mode return skips this line, so density stays 0 there.
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean valueChanged = false;

        float newDensity = getResources().getDisplayMetrics().density;
        if (density != newDensity) {
            density = newDensity;
            valueChanged = true;
        }

        if (valueChanged) {
            // Setting the drawable again lets it resolve under the new density.
            setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // For example, 8 dp at density 3.0 gives a left margin of 24px.
            layoutParams.leftMargin = (int) (leftMarginDp * getResources().getDisplayMetrics().density);
            layoutParams.rightMargin = (int) (rightMarginDp * getResources().getDisplayMetrics().density);
            setLayoutParams(layoutParams);
        }
    }
}
