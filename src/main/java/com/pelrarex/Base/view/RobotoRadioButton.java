package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.pelrarex.Base.util.TypeFace;

import app.StyleableIds;

/**
 * An extension to the {@link AppCompatRadioButton} that supports Roboto fonts set from xml files in the layouts that
 * allow us to use predefined fonts from that family throughout the app's layouts.
 */
public class RobotoRadioButton extends AppCompatRadioButton {
    /**
     * The current activity or application context that this class instance is defined inside of
     */
    public Context context;
    /**
     * Amount of margin space needed (if any) to the right of the view.
     */
    public float rightMargin;
    /**
     * The current display density
     */
    public float density;

    /**
     * Constructs a new default RobotoRadioButton object with the basic properties set up.
     *
     * @param context The context from which this guy is built
     * @param attrs   The attribute set passed into it from XML
     */
    public RobotoRadioButton(final Context context, final AttributeSet attrs) {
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
        // Only the font style, font index and right margin are read from RobotoView.
        try {
            fontStyle = a.getInt(1, 0);
            fontIndex = a.getInt(25, 0);
            // Stored in dp. For example, 16 px at density 2.0 becomes 8, which is written back as
            // 24 px at density 3.0.
            rightMargin = a.getDimension(11, 0) / getResources().getDisplayMetrics().density;
        } finally {
            a.recycle();
        }
        density = getResources().getDisplayMetrics().density;
        // Called after the context field is set, because setRobotoTypeFace reads it.
        setRobotoTypeFace(fontIndex, fontStyle);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean changed = false;
        // The right margin is reapplied only when the density changes.
        if (density != getResources().getDisplayMetrics().density) {
            changed = true;
            density = getResources().getDisplayMetrics().density;
        }
        if (changed) {
            // Assumes MarginLayoutParams. The right margin is always written, so an unset
            // attribute sets it to 0.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.rightMargin = (int) (rightMargin * getResources().getDisplayMetrics().density);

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
        // OR keeps the existing paint flags.
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
