/*
 * Lays out exactly two full-height children and lets the user slide the second one in from the
 * bottom or top edge, while the first child is translated along with it. A ViewDragHelper drives
 * the gesture: touch interception filters out mostly horizontal moves, the callback turns each new
 * drag position into a 0–1 offset, and a release picks an end by fling velocity or by the halfway
 * mark. The settle animation is then advanced frame by frame in computeScroll. dragOffset,
 * dragRange and the two state fields are shared by layout and the drag callback, and onLayout must
 * run first because it assigns the children and the range. When a settle stops at either end, the
 * listener activity is told to switch mode, an analytics event is sent, and the last settled state
 * survives instance-state saving.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.alerts.DateFormats;
import app.analytics.Analytics;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public class VerticalDragLayout extends ViewGroup {
    public ViewDragHelper dragHelper;
    public DragListener dragListener;

    public View contentView;
    public View dragView;

    public float initialX;
    public float initialY;
    public boolean dragStarted;

    // 0 = collapsed, 1 = expanded
    public float dragOffset;
    /**
     * Pixel distance between the collapsed and expanded positions, equal to dragView's measured
     * height; stays 0 until the first onLayout.
     */
    public int dragRange;
    /**
     * Starts true so that setDragState before the first layout skips requestLayout, and repeated
     * calls before the next layout request it only once.
     */
    public boolean layoutPending;

    public DragConfig dragConfig;
    public DragState lastState;
    /**
     * currentState may also be DRAGGING or DISABLED, while lastState only ever holds COLLAPSED or
     * EXPANDED, so lastState is what layout and saving rely on.
     */
    public DragState currentState;

    /**
     * Cached so onConfigurationChanged can tell whether the screen density really changed.
     */
    public float density;

    public enum DragConfig {
        BOTTOMS_UP,
        TOPS_DOWN
    }

    public enum DragState {
        DISABLED,
        EXPANDED,
        COLLAPSED,
        DRAGGING
    }

    public static final DragState DEFAULT_STATE = DragState.COLLAPSED;
    public static final DragConfig DEFAULT_CONFIG = DragConfig.BOTTOMS_UP;

    public VerticalDragLayout(Context context) {
        this(context, null);
    }

    public VerticalDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // In the layout editor no helper is created, which is why computeScroll and onLayout check
        // dragHelper for null.
        if (isInEditMode()) {
            return;
        }

        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
        dragListener = null;
        contentView = null;
        dragView = null;

        initialX = 0;
        initialY = 0;
        dragOffset = 0;
        dragRange = 0;
        layoutPending = true;

        density = context.getResources().getDisplayMetrics().density;
        // The minimum fling velocity comes from a dimension resource, so its pixel value depends
        // on density and is reapplied in onConfigurationChanged.
        dragHelper.setMinVelocity(getResources().getDimensionPixelSize(R.dimen.size_350));

        dragConfig = DEFAULT_CONFIG;
        setStateVariables(DEFAULT_STATE);
    }

    public void setDragListener(final DragListener dl) {
        this.dragListener = dl;
    }

    public void setDragState(final DragState state) {
        // The offset changes now but children move only at the next layout, which places dragView
        // from dragOffset.
        setStateVariables(state);
        if (!layoutPending) {
            layoutPending = true;
            requestLayout();
        }
    }

    private void setStateVariables(final DragState state) {
        switch (state) {
        case EXPANDED:
            dragOffset = 1;
            break;

        case COLLAPSED:
            dragOffset = 0;
            break;

        default:
            // DISABLED and DRAGGING are rejected because they are derived from visibility and
            // touch, not requested.
            throw new IllegalArgumentException("Application can set drag state as either COLLAPSED or EXPANDED");
        }

        currentState = state;
        lastState = state;
    }

    /**
     * @param offset ratio of offset (0 = collapsed, 1 = expanded). can vary in range [0-1]
     * @return y-position for relevant offset on screen
     */
    public final int getPositionForOffset(final float offset) {
        // Offset 0 maps to dragView's top just past the edge and offset 1 to fully shown. Example,
        // BOTTOMS_UP with height 1000, no padding and dragRange 1000: offset 0 gives 1000, offset
        // 0.25 gives 750, offset 1 gives 0.
        final int rel = (int) (offset * dragRange);
        if (DragConfig.BOTTOMS_UP == dragConfig) {
            return getMeasuredHeight() - getPaddingBottom() - rel;
        }

        // TOPS_DOWN with no padding and a 1000 tall dragView: offset 0 gives -1000, fully above
        // the top, and offset 1 gives 0.
        return getPaddingTop() - dragView.getMeasuredHeight() + rel;
    }

    /**
     * Applies the y translation for the current drag offset to the content view
     */
    public final void applyDragOffset() {
        // Scales by the whole layout height rather than dragRange, e.g. offset 0.5 on a 1000 tall
        // layout shifts contentView by 500, upward for BOTTOMS_UP.
        final int translation = (int) (dragOffset * getHeight());

        if (DragConfig.BOTTOMS_UP == dragConfig) {
            contentView.setTranslationY(-translation);

        } else {
            contentView.setTranslationY(translation);
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling keeps returning true while a settle animation is running; each frame
        // must be requested again or the animation stops partway.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            if (!isEnabled()) {
                // If the layout became disabled mid-settle, the animation is stopped instead of
                // scheduling more frames.
                dragHelper.abort();
            }

            else {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final float newDensity = getResources().getDisplayMetrics().density;
        final boolean densityChanged = this.density != newDensity;

        if (densityChanged) {
            this.density = newDensity;
        }

        // Layout is requested again because measured sizes, and with them dragRange, can change
        // with density.
        if (densityChanged) {
            dragHelper.setMinVelocity(getResources().getDimensionPixelSize(R.dimen.size_350));
            requestLayout();
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child == dragView) {
                return true;
            }

            // only the drag view may be captured, so capture it instead
            dragHelper.captureChildView(dragView, pointerId);
            return false;
        }

        @Override
        public void onViewReleased(View releasedChild, final float xvel, final float yvel) {
            float y = yvel;

            // Flips the sign for TOPS_DOWN so that positive always means moving back toward the
            // collapsed edge.
            if (DragConfig.BOTTOMS_UP != dragConfig) {
                y = -yvel; // positive means towards drag view. negative means otherwise
            }

            final int top;

            if (y > 0) {
                // take to collapsed state based on physics
                top = getPositionForOffset(0);

            } else if (y < 0) {
                // take to expanded state based on physics
                top = getPositionForOffset(1);

            } else {
                // threshold is 0.5. if above that take to expanded state else take to collapsed state
                top = dragOffset >= 0.5f ? getPositionForOffset(1) : getPositionForOffset(0);
            }

            // Only starts the settle; invalidate makes the framework call computeScroll, which
            // advances it.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top);
            VerticalDragLayout.this.invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            final int collapsedPos = getPositionForOffset(0);

            if (DragConfig.BOTTOMS_UP == dragConfig) {
                // Example, BOTTOMS_UP with collapsed position 1000 and dragRange 1000: top 750
                // gives (1000 - 750) / 1000 = 0.25.
                dragOffset = (float) (collapsedPos - top) / dragRange;

            } else {
                dragOffset = (float) (top - collapsedPos) / dragRange;
            }

            // contentView follows on every position change, so it moves together with dragView
            // during both drag and settle.
            applyDragOffset();
            VerticalDragLayout.this.invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return dragRange;
        }

        @Override
        public int clampViewPositionVertical(View child, final int top, final int dy) {
            int y = top;

            // Children among the views that DateFormats.collectViews returns for dragView are kept
            // between the two end positions, e.g. BOTTOMS_UP with ends 0 and 1000 turns top -50
            // into 0 and 1200 into 1000.
            if (DateFormats.collectViews(dragView).contains(child)) {
                y = DragConfig.BOTTOMS_UP == dragConfig
                        ? Math.max(Math.min(y, getPositionForOffset(0)), getPositionForOffset(1))
                        : Math.max(Math.min(y, getPositionForOffset(1)), getPositionForOffset(0));
            }

            else {
                y = DragConfig.BOTTOMS_UP == dragConfig
                        ? Math.max(Math.min(y, getPositionForOffset(1)), getPositionForOffset(0))
                        : Math.max(Math.min(y, getPositionForOffset(0)), getPositionForOffset(1));
            }

            return y;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (ViewDragHelper.STATE_IDLE == state) {
                // The exact comparisons with 0 and 1 hold after a settle because the helper ends
                // on the target top, giving a zero or full ratio.
                if (0 == dragOffset) {
                    if (DragState.COLLAPSED != currentState) {
                        currentState = DragState.COLLAPSED;
                        lastState = DragState.COLLAPSED;

                        if (dragListener != null) {
                            ((InMeetingActivity) dragListener).enterNormalMode();
                            Analytics.trackEvent("Turned off audio only mode");
                        }
                    }
                }

                else if (1 == dragOffset) {
                    if (DragState.EXPANDED != currentState) {
                        currentState = DragState.EXPANDED;
                        lastState = DragState.EXPANDED;

                        if (dragListener != null) {
                            ((InMeetingActivity) dragListener).enterLbmMode();
                            Analytics.trackEvent("Turned on audio only mode");
                        }
                    }
                }

                else {
                    // An idle stop between the ends only logs, so currentState stays DRAGGING and
                    // lastState keeps the previous settled value.
                    Log.w("VerticalDragLayout", "Oh dear! I shouldn't be here! DragOffset: " + dragOffset);
                }
            }

            else {
                currentState = DragState.DRAGGING;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();

        // Once a gesture was judged horizontal it is ignored until the next ACTION_DOWN, which
        // clears the flag below.
        if (dragStarted && MotionEvent.ACTION_DOWN != action) {
            return false;
        }

        if (!isEnabled() || DragState.DISABLED == currentState) {
            dragHelper.cancel();
            return false;
        }

        if (MotionEvent.ACTION_CANCEL == action || MotionEvent.ACTION_UP == action) {
            dragHelper.cancel();
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();

        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            dragStarted = false;
            initialX = x;
            initialY = y;
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            final int slop = dragHelper.getTouchSlop();
            final float xDiff = Math.abs(x - initialX);
            final float yDiff = Math.abs(y - initialY);

            // With a slop of 8, a move of dx 20 and dy 3 is left to children without cancelling,
            // while dx 30 and dy 12 also cancels the helper and locks out the rest of the gesture.
            if (xDiff > slop && yDiff < slop) {
                // user is trying to scroll the view. so don't bother intercepting...
                return false;
            }

            else if (yDiff > slop && xDiff > yDiff) {
                // mostly horizontal movement, ignore the rest of this gesture
                dragHelper.cancel();
                dragStarted = true;
                return false;
            }
            break;
        }

        default: {
            // do nothing
            break;
        }
        }

        // Touches not filtered above are decided by the helper, which starts intercepting once it
        // has a captured view.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled() && DragState.DISABLED != currentState) {
            // Returning true keeps the following events of the gesture coming here, so the helper
            // sees the whole drag.
            dragHelper.processTouchEvent(ev);

        } else {
            return super.onTouchEvent(ev);
        }

        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (MeasureSpec.EXACTLY != widthMode) {
            throw new IllegalStateException("Width must have an exact value or MATCH_PARENT");
        }

        if (MeasureSpec.EXACTLY != heightMode) {
            throw new IllegalStateException("Height must have an exact value or MATCH_PARENT");
        }

        // Exactly two children are required because onLayout treats the first as content and the
        // second as the drag view.
        if (2 != getChildCount()) {
            throw new IllegalStateException("VerticalDragLayout must have exactly 2 children!");
        }

        for (int i = 0; i < getChildCount(); i++) {
            final LayoutParams lp = getChildAt(i).getLayoutParams();

            if (LayoutParams.MATCH_PARENT != lp.height) {
                throw new IllegalStateException("Height of the DragLayout's children must MATCH_PARENT. "
                        + "Other cases are currently unhandled");
            }
        }

        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dragHelper == null) {
            return;
        }

        // Child positions are recomputed from dragOffset below, so a drag or settle still in
        // progress is stopped first.
        if (dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
            dragHelper.abort();
        }

        contentView = getChildAt(0);
        // the second child is the one being dragged
        dragView = getChildAt(1);

        if (null == dragView) {
            throw new IllegalStateException("Why do you want to use this darn layout if there is nothing to be dragged?! ME CRASH YOU!");
        }

        else if (View.GONE == dragView.getVisibility()) {
            // A GONE drag view turns dragging off and pins the offset to collapsed without
            // touching lastState, so making it visible again restores that state.
            currentState = DragState.DISABLED;
            dragOffset = 0;
        }

        else {
            // Reapplies the settled state, which resets dragOffset and currentState to a clean
            // end; any partial offset is dropped.
            setStateVariables(lastState);
        }

        // Set before the children are placed because getPositionForOffset depends on it.
        dragRange = dragView.getMeasuredHeight();
        layoutPending = false;

        int curLeft = getPaddingLeft();
        int curTop = getPaddingTop();

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int childRight = curLeft + child.getMeasuredWidth();
            final int childTop;

            if (child == dragView) {
                // dragView be dragged viz dragOffset
                childTop = getPositionForOffset(dragOffset);

            } else {
                // contentView will remain in its place
                childTop = curTop;
            }

            final int childBottom = childTop + child.getMeasuredHeight();
            child.layout(curLeft, childTop, childRight, childBottom);
        }

        // Needed after layout because child.layout does not reset the translation applied earlier
        // for another offset.
        applyDragOffset();
    }

    /** Required data to be saved in bundle for this view */
    public static class DragSavedState extends BaseSavedState {
        public DragState dragState;

        public DragSavedState(final Parcel source) {
            super(source);

            try {
                // A name that is not a DragState constant falls back to DEFAULT_STATE.
                this.dragState = DragState.valueOf(source.readString());

            } catch (final IllegalArgumentException e) {
                this.dragState = DEFAULT_STATE;
            }
        }

        public DragSavedState(final Parcelable state) {
            super(state);
        }

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            super.writeToParcel(out, flags);
            // The enum name is written so the reading constructor can turn it back with
            // DragState.valueOf.
            out.writeString(dragState.toString());
        }

        /**
         * Parcelable requires this static CREATOR for the framework to rebuild the saved state
         * from a parcel.
         */
        public static final Creator<DragSavedState> CREATOR = new Creator<DragSavedState>() {
            @Override
            public DragSavedState createFromParcel(final Parcel source) {
                return new DragSavedState(source);
            }

            @Override
            public DragSavedState[] newArray(final int size) {
                return new DragSavedState[size];
            }
        };
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final DragSavedState ss = new DragSavedState(superState);
        // lastState is saved instead of currentState, so a view saved mid-drag or while disabled
        // comes back at its last settled end.
        ss.dragState = lastState;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Assumes the state came from onSaveInstanceState; the restored state only takes visible
        // effect at the next onLayout.
        final DragSavedState ss = (DragSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setStateVariables(ss.dragState);
    }

    public interface DragListener {
    }
}
