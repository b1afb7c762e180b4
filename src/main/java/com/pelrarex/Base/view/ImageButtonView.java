package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import app.alerts.DateFormats;
import app.StyleableIds;

/**
 * Image button whose image, padding and left margin come from attributes
 * in DP and are reapplied when the screen density changes.
 *
 */

public class ImageButtonView extends AppCompatImageButton {

    /**
     * Padding, margin and image are kept from the attributes but applied only when the density
     * later changes. The initial look comes from the normal attributes.
     */
    public ImageButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.IMAGE_BUTTON_VIEW,
                0, 0);

        try {
            // Get padding from the resource attribute
            paddingDp = a.getDimension(0, 0)
                    / getResources().getDisplayMetrics().density;
            // Get margin from the resource attribute
            marginDp = a.getDimension(1, 0)
                    / getResources().getDisplayMetrics().density;

            // Get image from the resource attribute
            iconResId = a.getResourceId(2, 0);

            density = getResources().getDisplayMetrics().density;
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float newDensity = getResources().getDisplayMetrics().density;
        boolean densityChanged = density != newDensity;
        if(densityChanged) {
            density = newDensity;
        }
        if(densityChanged) {
            // The cast truncates: 12.5 dp at density 1.5 gives 18.75 and becomes 18 px.
            int targetPadding = (int) (paddingDp * density);
            setPadding(targetPadding, targetPadding, targetPadding, targetPadding);
            // Reloads the image so the drawable for the new density is used.
            setImageDrawable(DateFormats.loadDrawable(getContext(), iconResId));
            // The parent must supply MarginLayoutParams, or this cast throws.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.leftMargin = (int) (marginDp * getResources().getDisplayMetrics().density);
            setLayoutParams(params);
        }
    }

    // Padding for the image in dp
    public float paddingDp;

    // Left margin in dp
    public float marginDp;

    // Resource id of the image displayed
    public int iconResId;

    // Screen density when last applied.
    public float density;
}
