package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.pelrarex.Base.util.TypeFace;

import app.StyleableIds;
import app.alerts.DateFormats;

/**
 * An extension to the {@link android.widget.Button} that supports Roboto fonts set from xml files in the layouts
 * that allow us to use predefined fonts from that family throughout the app's layouts.
 */
public class RobotoButton extends AppCompatButton {
    /**
     * The current activity or application context that this class instance is defined inside of
     */
    public Context context;
    /**
     * Amount of view space needed (if any) for the view's layout width
     */
    public float layoutWidth;
    /**
     * Amount of view space needed (if any) for the view's layout height
     */
    public float layoutHeight;
    /**
     * The optional resource Id of the default background resource if one is set
     */
    public int backgroundRes;
    /**
     * The drawable to show at the left of the text (if any)
     */
    public int drawableLeft, drawableRight, drawableTop, drawableBottom;
    /**
     * Stored in dp like the other size fields below; 0 means not set.
     */
    public float drawablePadding;
    /**
     * A nonzero paddingAll overrides the four individual paddings.
     */
    public float paddingAll, paddingLeft, paddingTop, paddingRight, paddingBottom;
    /**
     * A nonzero marginAll overrides the four individual margins.
     */
    public float marginAll, marginLeft, marginRight, marginTop, marginBottom;
    /**
     * The current display density
     */
    public float density;
    /**
     * The text size of the Button control.
     */
    public float textSize;

    /**
     * Constructs a new default RobotoButton object with the basic properties set up.
     *
     * @param context The context that this control will be in
     * @param attrs   The attribute set passed into it from XML
     */
    public RobotoButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        this.context = context;
        // Defaults used when the font attributes are absent.
        int fontIndex = 0;
        int fontStyle = 0;

        // Indices refer to the attributes of StyleableIds.RobotoView
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RobotoView, 0, 0);
        try {
            fontStyle = a.getInt(1, 0);
            fontIndex = a.getInt(25, 0);
            // getDimension throws when the attribute is not a dimension. The size then stays 0 and
            // is never applied.
            try {
                layoutWidth = a.getDimension(6, 0) / getResources().getDisplayMetrics().density;
            } catch (Exception e) {
            }
            try {
                layoutHeight = a.getDimension(7, 0) / getResources().getDisplayMetrics().density;
            } catch (Exception e) {
            }
            // Pixel sizes are divided by density and kept in dp. For example, a 32 px text size at
            // density 2.0 is kept as 16 and later set with COMPLEX_UNIT_DIP.
            textSize = a.getDimension(0, 0) / getResources().getDisplayMetrics().density;

            backgroundRes = a.getResourceId(2, 0);
            drawableLeft = a.getResourceId(20, 0);
            drawableRight = a.getResourceId(21, 0);
            drawableTop = a.getResourceId(16, 0);
            drawableBottom = a.getResourceId(17, 0);
            drawablePadding = a.getDimension(18, 0) / getResources().getDisplayMetrics().density;

            paddingAll = a.getDimension(3, 0) / getResources().getDisplayMetrics().density;
            paddingLeft = a.getDimension(22, 0) / getResources().getDisplayMetrics().density;
            paddingTop = a.getDimension(4, 0) / getResources().getDisplayMetrics().density;
            paddingRight = a.getDimension(23, 0) / getResources().getDisplayMetrics().density;
            paddingBottom = a.getDimension(5, 0) / getResources().getDisplayMetrics().density;

            marginAll = a.getDimension(8, 0) / getResources().getDisplayMetrics().density;
            marginLeft = a.getDimension(9, 0) / getResources().getDisplayMetrics().density;
            marginRight = a.getDimension(11, 0) / getResources().getDisplayMetrics().density;
            marginTop = a.getDimension(10, 0) / getResources().getDisplayMetrics().density;
            marginBottom = a.getDimension(12, 0) / getResources().getDisplayMetrics().density;

            // Runs before density is stored; it needs only textSize and backgroundRes.
            applyStyle();

        } finally {
            a.recycle();
        }
        // Stored after reading so a later configuration change can detect a new density.
        density = getResources().getDisplayMetrics().density;
        // Called last because it reads the context field assigned above.
        setRobotoTypeFace(fontIndex, fontStyle);
    }

    /**
     * Sets the style attributes of the View based on the properties that were picked up from layout XML.
     */
    public final void applyStyle() {
        // A zero text size or background id means not set, so the inherited values stay in place.
        if (textSize != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        if (backgroundRes != 0) {
            setBackground(DateFormats.getDrawable(getContext(), backgroundRes));
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean changed = false;
        // Everything below is reapplied only when the density differs from the stored one.
        if (density != getResources().getDisplayMetrics().density) {
            changed = true;
            density = getResources().getDisplayMetrics().density;
        }
        if (changed) {
            applyStyle();

            // A resource id of 0 means no drawable on that side.
            if (drawableLeft != 0 || drawableRight != 0 || drawableTop != 0 || drawableBottom != 0) {
                setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }

            if (drawablePadding != 0) {
                setCompoundDrawablePadding((int) (drawablePadding * getResources().getDisplayMetrics().density));
            }
            if (paddingAll == 0) {  // Set independent paddings
                setPadding((int) (paddingLeft * getResources().getDisplayMetrics().density), (int) (paddingTop * getResources().getDisplayMetrics().density), (int) (paddingRight * getResources().getDisplayMetrics().density), (int) (paddingBottom * getResources().getDisplayMetrics().density));
            } else {    // Set them all to this evenly
                setPadding((int) (paddingAll * getResources().getDisplayMetrics().density), (int) (paddingAll * getResources().getDisplayMetrics().density), (int) (paddingAll * getResources().getDisplayMetrics().density), (int) (paddingAll * getResources().getDisplayMetrics().density));
            }

            // Assumes the parent supplies MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // Margins are always written, so sides without an attribute become 0. Width and height
            // are written only when positive.
            if (marginAll != 0) {
                params.leftMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
                params.rightMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
                params.topMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
                params.bottomMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            } else {
                params.leftMargin = (int) (marginLeft * getResources().getDisplayMetrics().density);
                params.rightMargin = (int) (marginRight * getResources().getDisplayMetrics().density);
                params.topMargin = (int) (marginTop * getResources().getDisplayMetrics().density);
                params.bottomMargin = (int) (marginBottom * getResources().getDisplayMetrics().density);
            }
            if (layoutWidth > 0) {
                params.width = (int) (layoutWidth * getResources().getDisplayMetrics().density);
            }
            if (layoutHeight > 0) {
                params.height = (int) (layoutHeight * getResources().getDisplayMetrics().density);
            }
            setLayoutParams(params);
        }
    }

    /**
     * Specifies which Roboto FontFamily to use for the control.
     *
     * @param fontFace  The index of the Roboto font to use listed in the font matrix.
     * @param fontStyle The style modifications to the array as listed in Typeface
     */
    public void setRobotoTypeFace(int fontFace, int fontStyle) {
        setTypeface(TypeFace.getTypeface(context, fontFace), fontStyle);
        // The flag is OR'ed in so the existing paint flags are kept.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
