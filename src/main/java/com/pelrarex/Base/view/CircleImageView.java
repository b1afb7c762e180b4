/*
 * Turns any image set through the bitmap, drawable, resource or URI setters into a Bitmap and
 * paints it through a BitmapShader. setup() rebuilds the paints, radii and shader matrix from the
 * bitmap and the current view size. Image changes, size changes and border-overlay changes all run
 * setup. Calls that arrive before construction finishes are deferred through mReady and
 * mSetupPending. The border width and layout sizes are kept in dp, so a density change can turn
 * them back into pixels.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import app.alerts.DateFormats;
import app.StyleableIds;

/**
 * Image view that draws its bitmap center-cropped inside a circle, with an optional border.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * getScaleType always reports this value, and setScaleType throws for any other value.
     */
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;

    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    public final RectF mDrawableRect = new RectF();
    public final RectF mBorderRect = new RectF();

    public final Matrix mShaderMatrix = new Matrix();
    public final Paint mBitmapPaint = new Paint();
    public final Paint mBorderPaint = new Paint();

    /**
     * Only mBorderColor gets Color.BLACK as its initial value. mBackgroundResId of 0 means no
     * background is applied again on a density change.
     */
    public int mBackgroundResId,mBorderColor = Color.BLACK;
    /**
     * Holds whole dp, not pixels; setup multiplies it by the current density to get the stroke
     * width.
     */
    public int mBorderWidth = 0;

    public Bitmap mBitmap;
    public BitmapShader mBitmapShader;
    public int mBitmapWidth;
    public int mBitmapHeight;

    public float mDrawableRadius;
    public float mBorderRadius;

    public ColorFilter mColorFilter;

    /**
     * Until a constructor sets mReady, setup only records mSetupPending, and the constructor then
     * runs it once at its end.
     */
    public boolean mReady;
    public boolean mSetupPending;
    public boolean mBorderOverlay;

    /**
     * These four values are stored in dp, so onConfigurationChanged can rebuild pixel sizes and
     * margins for a new density.
     */
    public float mLayoutWidthDp;
    public float mLayoutHeightDp;
    public float mLayoutMarginDp;
    public float mLayoutTopMarginDp;
    public float mDensity;

    /**
     * This constructor reads no attributes, so the border width and all layout dp values stay 0.
     */
    public CircleImageView(Context context) {
        super(context);
        mDensity = getResources().getDisplayMetrics().density;
        super.setScaleType(DEFAULT_SCALE_TYPE);
        mReady = true;

        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In edit mode mReady is never set, so every setup call only marks mSetupPending and no
        // shader is built.
        if (isInEditMode()) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.circleImageView, defStyle, 0);

        mBackgroundResId = typedArray.getResourceId(0, 0);

        // The pixel size is divided by density and truncated. For example, 5px at density 2.0
        // becomes 2 dp, which setup turns back into 4px.
        mBorderWidth = (int) (typedArray.getDimensionPixelSize(7, 0) / getResources().getDisplayMetrics().density);
        mBorderColor = typedArray.getColor(5, Color.BLACK);
        mBorderOverlay = typedArray.getBoolean(6, false);
        // getDimension returns pixels, so dividing by density stores dp. For example, 96px at
        // density 2.0 is kept as 48 dp and becomes 144px at density 3.0.
        mLayoutWidthDp = typedArray.getDimension(1, 0) / getResources().getDisplayMetrics().density;
        mLayoutHeightDp = typedArray.getDimension(2, 0) / getResources().getDisplayMetrics().density;
        mLayoutMarginDp = typedArray.getDimension(3, 0) / getResources().getDisplayMetrics().density;
        mLayoutTopMarginDp = typedArray.getDimension(4, 0) / getResources().getDisplayMetrics().density;

        typedArray.recycle();

        mDensity = getResources().getDisplayMetrics().density;

        super.setScaleType(DEFAULT_SCALE_TYPE);
        mReady = true;

        if (mSetupPending) {
            setup();
            mSetupPending = false;
        }
    }

    @Override
    public ScaleType getScaleType() {
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Passing CENTER_CROP does nothing, because both constructors already set it through
        // super.
        if (scaleType != DEFAULT_SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Passing false is accepted and ignored.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Without a drawable, neither the image nor the border is drawn.
        if (getDrawable() == null) {
            return;
        }

        // The shader paints the bitmap only inside this circle. Integer division sets the centre,
        // so a width of 101 gives a centre x of 50.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mDrawableRadius, mBitmapPaint);
        if(mBorderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mBorderRadius, mBorderPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // setup reads getWidth and getHeight, so the radii and shader matrix are worked out again
        // after every resize.
        setup();
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderColor(int borderColor) {
        // The same colour returns early, with no repaint.
        if (borderColor == mBorderColor) {
            return;
        }

        mBorderColor = borderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }

    public void setBorderColorResource(int borderColorRes) {
        setBorderColor(getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay == mBorderOverlay) {
            return;
        }

        mBorderOverlay = borderOverlay;
        // The overlay flag changes the drawable rectangle, so it needs a full setup and not just
        // invalidate.
        setup();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The check compares references only, so an equal but separate filter is still applied.
        if (cf == mColorFilter) {
            return;
        }

        mColorFilter = cf;
        // The filter goes on the bitmap paint only, and the border keeps its colour.
        mBitmapPaint.setColorFilter(mColorFilter);
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        mBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A drawable that is not a BitmapDrawable is drawn into a new bitmap first. If that fails,
        // mBitmap is null and setup draws nothing new.
        mBitmap = getBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        mBitmap = getBitmapFromDrawable(getDrawable());
        setup();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        float newDensity = getResources().getDisplayMetrics().density;
        boolean valueChanged = false;
        if (mDensity != newDensity) {
            mDensity = newDensity;
            valueChanged = true;
        }
        if (valueChanged) {
            // The background is set again only when the attributes named a resource.
            if (mBackgroundResId != 0) {
                setBackground(DateFormats.getDrawable(getContext(), mBackgroundResId));
            }

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
            // For example, 48 dp at a new density of 3.0 gives a width of 144px.
            layoutParams.width = (int) (mLayoutWidthDp * mDensity);
            layoutParams.height = (int) (mLayoutHeightDp * mDensity);

            // A zero uniform margin means only the top margin is set, from its own value.
            // Otherwise the uniform margin sets all four sides and the top value is ignored.
            if (mLayoutMarginDp == 0) {
                layoutParams.topMargin = (int) (mLayoutTopMarginDp * mDensity);
            } else {
                layoutParams.rightMargin = (int) (mLayoutMarginDp * mDensity);
                layoutParams.leftMargin = (int) (mLayoutMarginDp * mDensity);
                layoutParams.topMargin = (int) (mLayoutMarginDp * mDensity);
                layoutParams.bottomMargin = (int) (mLayoutMarginDp * mDensity);
            }
            setLayoutParams(layoutParams);

            if (mBitmap != null) {
                // The bitmap's density is set to the screen's dpi.
                mBitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
            }
        }
    }

    /**
     * A BitmapDrawable returns its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap. A null drawable, or running out of memory, returns null.
     */
    public final Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // Colour drawables and drawables without a positive intrinsic size get a 2x2 bitmap,
            // which the shader matrix later scales to fill the circle.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bitmap = Bitmap.createBitmap(2, 2, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError out) {
            out.printStackTrace();
            return null;
        }
    }

    public final void setup() {
        if (!mReady) {
            mSetupPending = true;
            return;
        }

        // With no bitmap, the paints, radii and matrix are left unchanged and the view is not
        // repainted.
        if (mBitmap == null) {
            return;
        }

        mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setShader(mBitmapShader);

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        // The dp border becomes whole pixels. For example, 2 dp at density 2.75 truncates to 5px.
        int densityBorderWidth = (int)(mBorderWidth * getResources().getDisplayMetrics().density);
        mBorderPaint.setStrokeWidth(densityBorderWidth);

        mBitmapHeight = mBitmap.getHeight();
        mBitmapWidth = mBitmap.getWidth();

        mBorderRect.set(0, 0, getWidth(), getHeight());
        // A stroke straddles its path, so the full width is subtracted before halving. For a
        // 100x80 view with a 4px border, the radius is min(38, 48) = 38.
        mBorderRadius = Math.min((mBorderRect.height() - densityBorderWidth) / 2.0f, (mBorderRect.width() - densityBorderWidth) / 2.0f);

        mDrawableRect.set(mBorderRect);
        if (!mBorderOverlay) {
            // Without overlay the image shrinks by the border on every side. In the same example
            // the rectangle becomes 92x72 with a drawable radius of 36, meeting the inner edge of
            // the stroke, which spans 36 to 40. With overlay the image fills the view and the
            // border is drawn over it.
            mDrawableRect.inset(densityBorderWidth, densityBorderWidth);
        }
        mDrawableRadius = Math.min(mDrawableRect.height() / 2.0f, mDrawableRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float scale;
        float dx = 0;
        float dy = 0;

        mShaderMatrix.set(null);

        // The cross-multiplication compares aspect ratios without dividing. A 200x100 bitmap in a
        // 92x72 rectangle gives 14400 > 9200, so the scale is 0.72, the scaled width is 144 and dx
        // is -26.
        if (mBitmapWidth * mDrawableRect.height() > mDrawableRect.width() * mBitmapHeight) {
            scale = mDrawableRect.height() / (float) mBitmapHeight;
            dx = (mDrawableRect.width() - mBitmapWidth * scale) * 0.5f;
        } else {
            scale = mDrawableRect.width() / (float) mBitmapWidth;
            dy = (mDrawableRect.height() - mBitmapHeight * scale) * 0.5f;
        }

        mShaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and moved by the rectangle's top-left corner. In the
        // example, (int)(-25.5) truncates to -25.
        mShaderMatrix.postTranslate((int) (dx + 0.5f) + mDrawableRect.left, (int) (dy + 0.5f) + mDrawableRect.top);

        mBitmapShader.setLocalMatrix(mShaderMatrix);
    }

}
