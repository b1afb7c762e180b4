/*
 * A text view that reads size, padding, margins, minimum size, background and compound drawables
 * from styled attributes. Each dimension is converted from pixels to dp using the density at
 * construction. The constructor applies only the text size, typeface and subpixel flag. Padding,
 * margins and minimum size are applied by applyPaddingAndMargins, which the constructor never
 * calls and onConfigurationChanged calls after a density change. On such a change the cached
 * density field is updated and every stored dp value and resource id is reapplied, so sizes on
 * screen track the new density.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrarex.Base.util.TypeFace;

import app.alerts.DateFormats;
import app.StyleableIds;

public class RobottoTextView extends AppCompatTextView {
    public float minWidthDp;
    public float minHeightDp;
    public int backgroundRes;
    public int drawableLeft, drawableRight, drawableTop, drawableBottom;
    public float drawablePadding, paddingAll, paddingLeft, paddingTop,
            paddingRight, paddingBottom;
    public float marginAll, marginLeft, marginRight, marginTop, marginBottom;
    /**
     * Stored in dp; 0 means no size was given, and applyTextSize then leaves the current size
     * alone.
     */
    public float textSize;
    public float density;

    public RobottoTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.attrsL, 0, 0);
        int style, typeFace;
        Typeface typeface = Typeface.DEFAULT;

        try {
            // Get styling attributes
            style = array.getInt(1, 0);
            typeFace = array.getInt(25, 0);

            typeface = TypeFace.getTypeface(context, typeFace);

            // This is 0 when the attribute is absent, which applyTextSize treats as unset. For
            // example, 36px at density 3.0 is stored as 12.
            textSize = array.getDimension(0, 0) / getResources().getDisplayMetrics().density;
            backgroundRes = array.getResourceId(2, 0);
            drawableLeft = array.getResourceId(20, 0);
            drawableRight = array.getResourceId(21, 0);
            drawableTop = array.getResourceId(16, 0);
            drawableBottom = array.getResourceId(17, 0);
            drawablePadding = array.getDimension(18, 0) / getResources().getDisplayMetrics().density;
            paddingAll = array.getDimension(3, 0) / getResources().getDisplayMetrics().density;
            paddingLeft = array.getDimension(22, 0) / getResources().getDisplayMetrics().density;
            paddingTop = array.getDimension(4, 0) / getResources().getDisplayMetrics().density;
            paddingRight = array.getDimension(23, 0) / getResources().getDisplayMetrics().density;
            paddingBottom = array.getDimension(5, 0) / getResources().getDisplayMetrics().density;

            // Get margin attributes
            marginAll = array.getDimension(8, 0) / getResources().getDisplayMetrics().density;
            marginLeft = array.getDimension(9, 0) / getResources().getDisplayMetrics().density;
            marginRight = array.getDimension(11, 0) / getResources().getDisplayMetrics().density;
            marginTop = array.getDimension(10, 0) / getResources().getDisplayMetrics().density;
            marginBottom = array.getDimension(12, 0) / getResources().getDisplayMetrics().density;

            minWidthDp = array.getDimension(13, 0) / getResources().getDisplayMetrics().density;
            minHeightDp = array.getDimension(14, 0) / getResources().getDisplayMetrics().density;

            // Set styling attributes
            applyTextSize();
        } finally {
            array.recycle();
        }

        density = getResources().getDisplayMetrics().density;

        setTypeface(typeface, style);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Stores the dp size so that a later density change in onConfigurationChanged reapplies this
     * value rather than the one read from attributes.
     */
    public void setScaledTextSize(float textSize) {
        this.textSize = textSize;
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.textSize);
    }

    public void applyTextSize() {
        if (textSize != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
    }

    /**
     * Converts the stored dp values back to pixels with the current density and pushes them to the
     * view and its layout params.
     */
    public void applyPaddingAndMargins() {
        // A nonzero paddingAll overrides the per-side values; the per-side values are used only
        // when it is 0. For example, paddingAll 8 at density 3.0 gives 24px on every side.
        if (paddingAll == 0) {
            setPadding((int) (paddingLeft * getResources().getDisplayMetrics().density),
                    (int) (paddingTop * getResources().getDisplayMetrics().density),
                    (int) (paddingRight * getResources().getDisplayMetrics().density),
                    (int) (paddingBottom * getResources().getDisplayMetrics().density));
        } else {
            int val = (int) (paddingAll * getResources().getDisplayMetrics().density);
            setPadding(val, val, val, val);
        }

        // Requires layout params of type MarginLayoutParams, so call this only once the view holds
        // such params from its parent.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();

        // Same rule as padding: a nonzero marginAll overrides all four per-side margins.
        if (marginAll != 0) {
            layoutParams.leftMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            layoutParams.rightMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            layoutParams.topMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            layoutParams.bottomMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
        } else {
            layoutParams.leftMargin = (int) (marginLeft * getResources().getDisplayMetrics().density);
            layoutParams.rightMargin = (int) (marginRight * getResources().getDisplayMetrics().density);
            layoutParams.topMargin = (int) (marginTop * getResources().getDisplayMetrics().density);
            layoutParams.bottomMargin = (int) (marginBottom * getResources().getDisplayMetrics().density);
        }

        // Minimum sizes are set only when positive; otherwise the current minimum stays.
        if (minWidthDp > 0) {
            setMinimumWidth((int) (minWidthDp * getResources().getDisplayMetrics().density));
        }

        if (minHeightDp > 0) {
            setMinimumHeight((int) (minHeightDp * getResources().getDisplayMetrics().density));
        }

        // Setting the params again makes the new margins take effect in the next layout.
        setLayoutParams(layoutParams);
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
            applyTextSize();

            if (drawableLeft != 0 || drawableRight != 0 || drawableTop != 0 || drawableBottom != 0) {
                setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }

            if (drawablePadding != 0) {
                setCompoundDrawablePadding((int) (drawablePadding * getResources().getDisplayMetrics().density));
            }

            // The background is reloaded only for a nonzero resource id that
            // DateFormats.hasDrawable accepts in its string form.
            if (backgroundRes != 0 && DateFormats.hasDrawable(getContext(), String.valueOf(backgroundRes))) {
                setBackground(DateFormats.loadDrawable(getContext(), backgroundRes));
            }

            // Runs last, after drawables and background have been reapplied.
            applyPaddingAndMargins();
        }
    }
}
