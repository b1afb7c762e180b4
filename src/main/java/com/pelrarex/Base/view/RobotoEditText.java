package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.Arrays;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelrarex.Base.util.TypeFace;

import app.StyleableIds;
import app.ui.widgets.ControlCharFilter;

/**
 * An extension to the {@link android.widget.EditText} that supports Roboto fonts set from xml files in the layouts
 * that allow us to use predefined fonts from that family throughout the app's layouts.
 */
public class RobotoEditText extends AppCompatEditText {

    public static final int DEFAULT_FLAGS = 0;
    /**
     * The current activity or application context that this class instance is defined inside of
     */
    public Context context;
    /**
     * Whether the default input filter is skipped.
     */
    public boolean noFilter;
    /**
     * Kept so applyTypeface can be rerun. These are set from XML and by setRobotoTypeFace.
     */
    public int typefaceIndex;
    public int typefaceStyle;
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
    public float drawablePadding;
    public float paddingAll, paddingLeft, paddingTop, paddingRight, paddingBottom;
    public float marginAll, marginLeft, marginRight, marginTop, marginBottom;
    /**
     * The current display density
     */
    public float density;
    /**
     * The text size of the EditText control.
     */
    public float textSize;

    /**
     * Constructs a new default RobotoEditText object with the basic properties set up.
     *
     * @param context The context that this control will be in
     * @param attrs   The attribute set passed into it from XML
     */
    public RobotoEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor no attributes are read and every field keeps its default.
        if (isInEditMode()) {
            return;
        }

        this.context = context;

        // Indices refer to the attributes of StyleableIds.RobotoView
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.RobotoView, 0, 0);
        try {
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
            typefaceStyle = a.getInt(1, 0);
            typefaceIndex = a.getInt(25, 0);
            // When true, applyInputFilter leaves the view's filters untouched.
            noFilter = a.getBoolean(24, false);

            // Sizes are kept in dp by dividing by density. For example, 30 px at density 1.5 is
            // kept as 20.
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

            // Text size and background are applied here; typeface and input filter wait for
            // onFinishInflate.
            applyTextStyle();
        } finally {
            a.recycle();
        }

        // Stored after reading so onConfigurationChanged can detect a new density.
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * Handle disabling the input filter
     */
    public void applyInputFilter() {
        // The filter is appended to the existing array, so earlier filters, such as one from
        // android:maxLength, are kept.
        if (!noFilter) {
            InputFilter[] current = getFilters();
            InputFilter[] filters = Arrays.copyOf(current, current.length + 1);
            filters[current.length] = ControlCharFilter.INSTANCE;
            setFilters(filters);
        }
    }

    /**
     * Sets the style attributes of the View based on the properties that were picked up from layout XML.
     */
    public void applyTextStyle() {
        if (textSize != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        }
        if (backgroundRes != 0) {
            setBackgroundResource(backgroundRes);
        }
    }

    public void applyTypeface() {
        setTypeface(TypeFace.getTypeface(context, typefaceIndex), typefaceStyle);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    /**
     * Apply padding and margins
     */
    public void applyPaddingAndMargins() {
        // A nonzero paddingAll overrides the individual paddings. Values are converted back to px
        // with the current density and truncated.
        if (paddingAll == 0) {  // Set independent paddings
            setPadding((int) (paddingLeft * getResources().getDisplayMetrics().density), (int) (paddingTop * getResources().getDisplayMetrics().density), (int) (paddingRight * getResources().getDisplayMetrics().density), (int) (paddingBottom * getResources().getDisplayMetrics().density));
        } else {    // Set them all to this evenly
            setPadding((int) (paddingAll * getResources().getDisplayMetrics().density), (int) (paddingAll * getResources().getDisplayMetrics().density), (int) (paddingAll * getResources().getDisplayMetrics().density), (int) (paddingAll * getResources().getDisplayMetrics().density));
        }

        // Assumes MarginLayoutParams. Width and height are written only when positive, but margins
        // are always written, so sides without an attribute become 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (layoutWidth > 0) {
            params.width = (int) (layoutWidth * getResources().getDisplayMetrics().density);
        }
        if (layoutHeight > 0) {
            params.height = (int) (layoutHeight * getResources().getDisplayMetrics().density);
        }
        if (marginAll == 0) {
            params.leftMargin = (int) (marginLeft * getResources().getDisplayMetrics().density);
            params.rightMargin = (int) (marginRight * getResources().getDisplayMetrics().density);
            params.topMargin = (int) (marginTop * getResources().getDisplayMetrics().density);
            params.bottomMargin = (int) (marginBottom * getResources().getDisplayMetrics().density);
        } else {
            params.leftMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            params.rightMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            params.topMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
            params.bottomMargin = (int) (marginAll * getResources().getDisplayMetrics().density);
        }
        setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean changed = false;
        // Reapplied only when the density has changed.
        if (density != getResources().getDisplayMetrics().density) {
            changed = true;
            density = getResources().getDisplayMetrics().density;
        }
        if (changed) {
            applyTextStyle();

            if (drawableLeft != 0 || drawableRight != 0 || drawableTop != 0 || drawableBottom != 0) {
                setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
            }

            if (drawablePadding != 0) {
                setCompoundDrawablePadding((int) (drawablePadding * getResources().getDisplayMetrics().density));
            }
            // This runs only on a density change; the constructor does not apply these paddings,
            // margins or sizes.
            applyPaddingAndMargins();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Done after inflation, using the typeface and filter values read in the constructor.
        applyTypeface();
        applyInputFilter();
    }

    /**
     * Stores the font so later applyTypeface calls keep it, then applies it at once.
     */
    public void setRobotoTypeFace(int fontFace, int fontStyle) {
        typefaceIndex = fontFace;
        typefaceStyle = fontStyle;
        applyTypeface();
    }
}
