/*
 * A plain view whose width, height, margin and background come from styled attributes, stored in
 * dp using the density at construction. The constructor only reads and stores these values. They
 * reach the layout params and background only in onConfigurationChanged, when the display density
 * differs from the cached one, and each dimension is then multiplied by the new density.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.alerts.DateFormats;
import app.StyleableIds;

public class Separator extends View {
    public float marginDp;
    public float widthDp, heightDp;
    public int backgroundRes;
    public float density;

    public Separator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.attrsM, 0, 0);
        try {
            // Cached before the reads because every dimension below is divided by it, and
            // onConfigurationChanged compares against it.
            density = getResources().getDisplayMetrics().density;

            // Each read has its own try, so a failure leaves that dimension at 0, which the
            // positive checks later skip.
            try {
                widthDp = array.getDimension(1, 0) / density;
            } catch (Exception ignored) {
            }

            try {
                heightDp = array.getDimension(2, 0) / density;
            } catch (Exception ignored) {
            }

            // Rounded to whole pixels before the division. For example, 5px at density 2.0 is
            // stored as 2.5 and later applied as 2.5 times the new density.
            marginDp = array.getDimensionPixelSize(3, 0) / density;

            backgroundRes = array.getResourceId(0, 0);
        } finally {
            array.recycle();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean redrawLayout = false;

        float newDensity = getResources().getDisplayMetrics().density;

        if (density != newDensity) {
            density = newDensity;
            redrawLayout = true;
        }

        if (redrawLayout) {
            if (backgroundRes != 0 && DateFormats.hasDrawable(getContext(), String.valueOf(backgroundRes))) {
                setBackground(DateFormats.loadDrawable(getContext(), backgroundRes));
            }
            // Requires margin-capable layout params supplied by the parent.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

            if (widthDp > 0) {
                layoutParams.width = (int) (widthDp * density);
            }

            if (heightDp > 0) {
                layoutParams.height = (int) (heightDp * density);
            }

            // One value sets all four margins; a value of 0 leaves the existing margins unchanged.
            if (marginDp > 0) {
                layoutParams.leftMargin = (int) (marginDp * density);
                layoutParams.topMargin = (int) (marginDp * density);
                layoutParams.rightMargin = (int) (marginDp * density);
                layoutParams.bottomMargin = (int) (marginDp * density);
            }

            setLayoutParams(layoutParams);
        }
    }
}
