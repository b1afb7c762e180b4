/*
 * Builds a Switch whose typeface, style, text size, padding and compound drawables come from
 * styled attributes read once in the constructor, with sizes kept in dp. The constructor applies
 * only the text size, typeface and subpixel text flag. The stored dp values and resource ids are
 * applied again in onConfigurationChanged whenever the display density differs from the cached
 * density field. Sizes are divided by density when read and multiplied by it when applied, so the
 * on-screen size follows density changes. Setting a checked-change listener also refreshes the
 * content description.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Switch;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.TypeFace;

import app.StyleableIds;

public class RobotoSwitch extends Switch {
    public int drawableLeft, drawableRight, drawableTop, drawableBottom, trackRes, thumbRes;
    public float drawablePadding, paddingAll;
    /**
     * -1 marks that the size attribute was absent, so neither the constructor nor a density change
     * sets a text size.
     */
    public float textSize = -1;
    public float density;

    public RobotoSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // In the layout editor no attributes are read, so every field keeps its default and no
        // typeface is applied.
        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableIds.attrsL, 0, 0);

        int style, typeFace;
        try {
            // Get styling attributes
            style = array.getInt(1, 0);
            typeFace = array.getInt(25, 0);
            // Dividing the pixel dimension by density gives dp. For example, 24px at density 2.0
            // is stored as 12, which setTextSize in DIP units turns back into 24px.
            textSize = array.hasValue(0) ? array.getDimension(0, 0) / getResources().getDisplayMetrics().density : -1;
            thumbRes = array.getResourceId(15, 0);
            trackRes = array.getResourceId(19, 0);
            drawableLeft = array.getResourceId(20, 0);
            drawableRight = array.getResourceId(21, 0);
            drawableTop = array.getResourceId(16, 0);
            drawableBottom = array.getResourceId(17, 0);
            drawablePadding = array.getDimension(18, 0) / getResources().getDisplayMetrics().density;
            paddingAll = array.getDimension(3, 0) / getResources().getDisplayMetrics().density;

            // Set styling attributes
            if (textSize != -1) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            array.recycle();
        }

        density = getResources().getDisplayMetrics().density;

        setTypeface(TypeFace.getTypeface(context, typeFace), style);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean redrawLayout = false;

        float newDensity = getResources().getDisplayMetrics().density;
        // Only a density change triggers the reapply below; other configuration changes leave the
        // view untouched.
        if (density != newDensity) {
            density = newDensity;
            redrawLayout = true;
        }

        if (redrawLayout) {
            if (textSize != -1) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            }

            if (drawableLeft != 0 || drawableRight != 0 || drawableTop != 0 || drawableBottom != 0) {
                setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }

            if (drawablePadding != 0) {
                // The stored dp value is multiplied by the current density and truncated by the
                // int cast. For example, 4dp at density 3.0 gives 12px.
                setCompoundDrawablePadding((int) (drawablePadding * getResources().getDisplayMetrics().density));
            }

            if (thumbRes != 0) {
                setThumbResource(thumbRes);
            }

            if (trackRes != 0) {
                setTrackResource(trackRes);
            }
            setSwitchMinWidth(getResources().getDimensionPixelSize(R.dimen.size_20));
            int val = (int) (paddingAll * getResources().getDisplayMetrics().density);
            setPadding(val, val, val, val);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // Built from the label text and the on or off string for the checked state at the moment
        // the listener is set; later toggles do not update it here.
        super.setContentDescription(getResources().getString(R.string.label_text_desc, getText(),
                getResources().getString(isChecked() ? R.string.on : R.string.off)));
    }
}
