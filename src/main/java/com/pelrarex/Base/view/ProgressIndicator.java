package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.StyleableIds;
import app.alerts.DateFormats;

/**
 * An extension to {@link ProgressBar} that reads its size, bottom margin, bottom padding and drawables from XML
 * attributes and reapplies them when the display density changes.
 */
public class ProgressIndicator extends ProgressBar {
    /**
     * Amount of view space needed (if any) for the view's layout width
     */
    public float layoutWidth;
    /**
     * Amount of view space needed (if any) for the view's layout height
     */
    public float layoutHeight;
    /**
     * Amount of margin space needed (if any) to ensure there is proper space under the view.
     */
    public float bottomMargin;
    /**
     * Amount of bottom padding needed (if any) inside the view.
     */
    public float padding;
    /**
     * The optional resource Id of the indeterminate indicator if one is set
     */
    public int indeterminateDrawableRes;
    /**
     * The optional resource Id of the progress indicator if one is set.
     */
    public int progressDrawableRes;
    /**
     * The screen density of this device.
     */
    public float density;

    /**
     * Sizes are read in pixels and stored in dp by dividing by density, so they can be rescaled
     * later. For example, 48 px at density 2.0 is stored as 24, which becomes 72 px when the
     * density changes to 3.0.
     */
    public ProgressIndicator(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor no attributes are read and every field stays 0.
        if (isInEditMode()) {
            return;
        }
        density = getResources().getDisplayMetrics().density;

        // Indices refer to the attributes of StyleableIds.ProgressIndicator
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ProgressIndicator, 0, 0);
        try {
            // getDimension throws when the attribute holds a non-dimension value. The exception is
            // swallowed and the field stays 0, so that size is never applied.
            try {
                layoutWidth = a.getDimension(1, 0) / getResources().getDisplayMetrics().density;
            } catch (Exception e) {
            }
            try {
                layoutHeight = a.getDimension(2, 0) / getResources().getDisplayMetrics().density;
            } catch (Exception e) {
            }
            bottomMargin = a.getDimension(3, 0) / getResources().getDisplayMetrics().density;
            padding = a.getDimension(0, 0) / getResources().getDisplayMetrics().density;

            indeterminateDrawableRes = a.getResourceId(4, 0);
            progressDrawableRes = a.getResourceId(5, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean changed = false;
        // Work is done only when the density differs from the last stored value.
        if (density != getResources().getDisplayMetrics().density) {
            changed = true;
            density = getResources().getDisplayMetrics().density;
        }
        if (changed) {
            if(indeterminateDrawableRes != 0) {
                setIndeterminateDrawable(DateFormats.getDrawable(getContext(), indeterminateDrawableRes));
            }

            if(progressDrawableRes != 0) {
                setProgressDrawable(DateFormats.getDrawable(getContext(), progressDrawableRes));
            }

            // Values of 0 or less are skipped, leaving the layout's own values. Only bottom
            // padding is set, and the other three sides become 0. The int cast truncates, so 10.8
            // becomes 10.
            if(padding > 0) {
                setPadding(0, 0, 0, (int) (padding * density));
            }

            // Assumes the parent supplies MarginLayoutParams; any other type throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            if (layoutWidth > 0) {
                params.width = (int) (layoutWidth * density);
            }
            if (layoutHeight > 0) {
                params.height = (int) (layoutHeight * density);
            }

            if(bottomMargin > 0) {
                params.bottomMargin = (int) (bottomMargin * density);
            }
            setLayoutParams(params);
        }
    }
}
