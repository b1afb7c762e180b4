/*
 * A single-child ViewGroup that sizes its child to the largest box of the current aspect ratio
 * that fits its own measured size, then centres it. It also tracks zoom state for that child.
 * setupChild adds the child and gives it the shared GestureHandler as its touch listener. In
 * full-screen mode it also creates pinch, double-tap and drag listeners that receive this layout,
 * and registers them on the handler. removeAllViews unregisters them again. setGestureDetector
 * must run before setupChild, because setupChild reads the handler at that moment. The zoom fields
 * (zoomFactor, the child's translations and the overflow flags) are public and are reset by
 * setupChild and resetZoom; when zoomed is set, onMeasure re-checks them against the screen size.
 */
package com.pelrarex.Base.meeting.ui.layouts;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pelrarex.Base.R;

import app.meeting.layout.gesture.DoubleTapZoomListener;
import app.meeting.layout.gesture.DragListener;
import app.meeting.layout.gesture.PinchZoomListener;
import app.meeting.GestureHandler;

/**
 * Layout holding a single child that is kept at the content's aspect ratio and that can be zoomed.
 */
public class AspectRatioLayout extends ViewGroup {
    /**
     * Has the same value as the initial touchMode.
     */
    public static final int DEFAULT_MODE = 0;

    public GestureHandler.ScrollListener zoomListener;
    public GestureHandler.DoubleTapListener doubleTapListener;
    public GestureHandler.TouchListener gestureListener;

    public String logTag = AspectRatioLayout.class.getSimpleName();

    public View childView;
    /**
     * Width divided by height, 16:9 (about 1.778) until setContentWidthHeightRatio replaces it;
     * onMeasure reads it on every pass.
     */
    public float aspectRatio = 16f / 9f;
    /**
     * Only when true does onMeasure recompute the overflow flags and translations; full-screen
     * setupChild resets it to false.
     */
    public boolean zoomed = false;
    /**
     * Both start true; resetZoom clears them, and onMeasure sets them per axis while zoomed.
     */
    public boolean horizontallyOverflowing = true, verticallyOverflowing = true;
    public float touchStartX = 0, touchStartY = 0;
    public boolean gestureInProgress;

    // Gesture Handler
    public GestureHandler gestureDetector;

    /* Zoom Related Variables */
    public float zoomFactor;
    /** Set on each touch down: true only when the touch starts on the zoomable child. */
    public boolean scaleEnabled;
    public int touchMode = 0;
    public PointF lastTouchPoint = new PointF();
    public float pinchScale = 1.0f;
    /**
     * Read once from dimen resources in the constructor; getFloat reinterprets the raw TypedValue
     * data, so both entries must be stored as plain float values.
     */
    public final float doubleTapZoomFactor, pinchZoomFactor;

    public AspectRatioLayout(Context context) {
        this(context, null);
    }

    public AspectRatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue dblTapOut = new TypedValue();
        TypedValue pinchOut = new TypedValue();
        getResources().getValue(R.dimen.double_tap_zoom_factor, dblTapOut, true);
        getResources().getValue(R.dimen.pinch_zoom_factor, pinchOut, true);
        doubleTapZoomFactor = dblTapOut.getFloat();
        pinchZoomFactor = pinchOut.getFloat();
    }

    /**
     * Whatever gestureDetector holds now becomes the child's touch listener, so a null handler
     * leaves the child without one.
     */
    public void setupChild(View view, boolean fullScreen) {
        addView(view);
        view.setOnTouchListener(gestureDetector);

        if (fullScreen) {
            view.setTag("Child");
            zoomed = false;
            // Full-screen mode starts unzoomed at scale 1; otherwise zoomFactor keeps its default
            // of 0.
            zoomFactor = 1.0f;

            // Add listeners
            gestureListener = new PinchZoomListener(this);
            // Each full-screen call replaces these three fields, so removeAllViews later
            // unregisters only the set created most recently.
            doubleTapListener = new DoubleTapZoomListener(this);
            zoomListener = new DragListener(this);

            // Add the listeners to gestureDetector
            if (gestureDetector != null) {
                if (!gestureDetector.touchListeners.contains(gestureListener)) {
                    gestureDetector.touchListeners.add(gestureListener);
                }
                if (!gestureDetector.doubleTapListeners.contains(doubleTapListener)) {
                    gestureDetector.doubleTapListeners.add(doubleTapListener);
                }
                if (!gestureDetector.scrollListeners.contains(zoomListener)) {
                    gestureDetector.scrollListeners.add(zoomListener);
                }
            }

            // childView is set only in full-screen mode. The clamp methods, resetZoom and the
            // zoomed branch of onMeasure all dereference it, so they need a full-screen child
            // first.
            childView = view;
        }
    }

    /**
     * Keeps the zoomed child covering the layout horizontally; translation is measured from the
     * centred position. Example: child 1000 wide, zoomFactor 2, layout 1000: the limits are +500
     * and -500, so 700 becomes 500.
     */
    public final void clampTranslationX() {
        float clampedTranslationMax = (childView.getWidth() * zoomFactor - getWidth()) / 2;
        float clampedTranslationMin = (getWidth() - childView.getWidth() * zoomFactor) / 2;

        // A translation exactly equal to a limit also enters this branch and is rewritten to that
        // same value.
        if (!(childView.getTranslationX() < clampedTranslationMax
                && (childView.getTranslationX() > clampedTranslationMin))) {
            if (childView.getTranslationX() > clampedTranslationMax) {
                childView.setTranslationX(clampedTranslationMax);
            } else {
                childView.setTranslationX(clampedTranslationMin);
            }
        }
    }

    /**
     * Same rule as clampTranslationX, using heights. Example: child 500 high, zoomFactor 2, layout
     * 600 gives limits +200 and -200, so -350 becomes -200.
     */
    public final void clampTranslationY() {
        float clampedTranslationMax = (childView.getHeight() * zoomFactor - getHeight()) / 2;
        float clampedTranslationMin = (getHeight() - childView.getHeight() * zoomFactor) / 2;

        if (!(childView.getTranslationY() < clampedTranslationMax
                && (childView.getTranslationY() > clampedTranslationMin))) {
            if (childView.getTranslationY() > clampedTranslationMax) {
                childView.setTranslationY(clampedTranslationMax);
            } else {
                childView.setTranslationY(clampedTranslationMin);
            }
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; for example, (0,0) and (30,40) give 50. If the
     * event has too few pointers, the IllegalArgumentException is caught and 0 is returned.
     */
    public static float getPointerDistance(AspectRatioLayout aspectRatioLayout, MotionEvent event) {
        float distance = 0;
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            distance = (float) Math.sqrt(x * x + y * y);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return distance;
    }

    /**
     * Returns the child to scale 1 with no offset; the zoomed flag is left as it is.
     */
    public void resetZoom() {
        zoomFactor = 1.0f;
        childView.setTranslationX(0);
        childView.setTranslationY(0);
        horizontallyOverflowing = verticallyOverflowing = false;
        childView.setScaleX(zoomFactor);
        childView.setScaleY(zoomFactor);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The usable area excludes padding; the child is centred inside it.
        int usableWidth = r - l - getPaddingLeft() - getPaddingRight();
        int usableHeight = b - t - getPaddingTop() - getPaddingBottom();

        int left = getPaddingLeft();
        int top = getPaddingTop();

        View child = getChildAt(0);

        if (child == null) {
            return;
        } else if (child.getVisibility() == View.GONE) {
            return;
        }

        int width = child.getMeasuredWidth();
        int height = child.getMeasuredHeight();

        Log.i(logTag, "width: " + width + " height: " + height);

        // A child larger than the usable area gets a negative offset, so it overflows equally on
        // both sides. Example: usable 1000x800 with a 1000x562 child puts top at padding plus 119.
        left += (usableWidth - width) / 2;
        top += (usableHeight - height) / 2;

        child.layout(left, top, left + width, top + height);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // No children is allowed; a second child fails on the next measure.
        if (getChildCount() > 1) {
            throw new IllegalStateException("Layout only accomodates maximum one child");
        }

        View child = getChildAt(0);

        int boundedWidth = getMeasuredWidth();
        int boundedHeight = getMeasuredHeight();

        // adjustedWidth is the height that matches the full width, and adjustedHeight is the width
        // that matches the full height. Example at 16:9: bounds 1080x1920 give 607 and 3413; 607
        // is not above 1920, so the child becomes 1080x607. Bounds 2400x1080 give 1350 > 1080, so
        // the width drops to 1920.
        int adjustedWidth = (int) (boundedWidth / aspectRatio);
        int adjustedHeight = (int) (boundedHeight * aspectRatio);

        if (adjustedWidth > boundedHeight) {
            boundedWidth = adjustedHeight;
        } else {
            boundedHeight = adjustedWidth;
        }

        // A non-negative child dimension makes getChildMeasureSpec return an EXACTLY spec of that
        // size, so the fitted size is used as is and padding is not subtracted from it.
        int horizontalChildSpec =
                getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), boundedWidth);
        int verticalChildSpec =
                getChildMeasureSpec(
                        heightMeasureSpec, getPaddingTop() + getPaddingBottom(), boundedHeight);

        if (child != null) {
            child.measure(horizontalChildSpec, verticalChildSpec);
        }

        // Unscaled fitted size; zoomFactor is applied below.
        float childViewWidth = boundedWidth;
        float childViewHeight = boundedHeight;

        // Overflow is judged against the display's pixel size, not this layout's size. An axis
        // that no longer overflows is recentred, and one that does is clamped.
        if (zoomed) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float screenHeight = metrics.heightPixels;
            float screenWidth = metrics.widthPixels;

            if (childViewWidth * zoomFactor > screenWidth) {
                horizontallyOverflowing = true;
                clampTranslationX();
            } else {
                horizontallyOverflowing = false;
                childView.setTranslationX(0);
            }

            if (childViewHeight * zoomFactor > screenHeight) {
                verticallyOverflowing = true;
                clampTranslationY();
            } else {
                verticallyOverflowing = false;
                childView.setTranslationY(0);
            }
        }
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        if (gestureDetector == null) {
            return;
        }

        // Unregisters only the listeners currently held in the fields; childView is not cleared.
        gestureDetector.doubleTapListeners.remove(doubleTapListener);
        gestureDetector.scrollListeners.remove(zoomListener);
        gestureDetector.touchListeners.remove(gestureListener);
    }

    public void setContentSize(int w, int h) {
        Log.i(logTag, "W: "+w+" H: "+h);
        // Float division, so 1280x720 gives about 1.778. A height of 0 yields infinity, or NaN
        // when the width is also 0.
        float ratio = (float) w / (float) h;
        setContentWidthHeightRatio(ratio);
    }

    public void setContentWidthHeightRatio(float wOverH) {
        Log.i(logTag, "setVideoWidthHeightRatio: "+wOverH);
        // An unchanged ratio skips requestLayout, so repeated calls with the same content size
        // cost nothing.
        if (aspectRatio != wOverH){
            aspectRatio = wOverH;
            requestLayout();
        }
    }

    /**
     * Must be called before setupChild, which reads this field.
     */
    public void setGestureDetector(GestureHandler gestureListener) {
        this.gestureDetector = gestureListener;
    }
}
