/*
 * Lays out a single child pinned to one of four corners of an inner area (padding plus margins)
 * and lets the user drag it, then settles it in the corner nearest its position or the corner a
 * fling points toward. ViewDragHelper drives dragging and settling through DragCallback, while a
 * Scroller moves the child when setMargins is called with animation, and computeScroll advances
 * both each frame. The fields bounds, dragCenter and targetPosition are shared by the layout,
 * touch and animation code. updateBounds needs a measure pass to have run first, and onLayout
 * places the child from dragViewPos. The chosen corner is kept across instance-state saves.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import app.StyleableIds;
import app.alerts.DateFormats;
import app.util.Coordinates;

public class ViewDragAroundLayout extends ViewGroup
{
    public static final String TAG = ViewDragAroundLayout.class.getSimpleName();

    /**
     * Corner of bounds the child rests in; the constructor picks one by ordinal from a styled
     * attribute.
     */
    public enum DragViewPos
    {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /**
     * Connects ViewDragHelper to the shared bounds: it limits the child's top-left corner to
     * bounds, tracks which corner the child is nearest while it moves, and chooses the settling
     * corner on release.
     */
    public class DragCallback extends ViewDragHelper.Callback
    {
        /**
         * When the touched child is among the views DateFormats.collectViews(dragView) returns,
         * dragView itself is captured explicitly, so a touch on any of those views drags the whole
         * child. Returning false keeps the helper from capturing the touched view on its own.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId)
        {
            if (DateFormats.collectViews(dragView).contains(child))
            {
                dragHelper.captureChildView(dragView, pointerId);
            }
            return false;
        }

        /**
         * Chooses the settling corner, starts the settle, and records the result in targetPosition
         * and dragViewPos. Example with threshold 4000: xvel 100 and yvel -5000 is a vertical
         * fling only, so top becomes bounds.top while left keeps the column chosen during the
         * drag. A speed exactly equal to the threshold fails every strict comparison and reaches
         * the last branch, where a zero velocity picks bounds.left or bounds.top.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel)
        {
            int finalTop;
            int finalLeft;

            // Without a fast enough fling, stay at the corner chosen while dragging;
            // a fling along an axis moves to the corner in its direction.
            if (flingVelocityThreshold > Math.abs(yvel) && flingVelocityThreshold > Math.abs(xvel))
            {
                finalTop = targetPosition.pointY;
                finalLeft = targetPosition.pointX;
            }
            else if (flingVelocityThreshold < Math.abs(yvel) && flingVelocityThreshold > Math.abs(xvel))
            {
                finalTop = (yvel > 0.0f) ? bounds.bottom : bounds.top;
                finalLeft = targetPosition.pointX;
            }
            else if (flingVelocityThreshold > Math.abs(yvel) && flingVelocityThreshold < Math.abs(xvel))
            {
                finalTop = targetPosition.pointY;
                finalLeft = (xvel > 0.0f) ? bounds.right : bounds.left;
            }
            else
            {
                finalTop = yvel > 0.0f ? bounds.bottom : bounds.top;
                finalLeft = xvel > 0.0f ? bounds.right : bounds.left;
            }

            // This only starts the motion; computeScroll continues it each frame through
            // continueSettling.
            dragHelper.settleCapturedViewAt(finalLeft, finalTop);

            targetPosition.pointX = finalLeft;
            targetPosition.pointY = finalTop;

            // Any pair not matched by the first three tests is recorded as BOTTOM_RIGHT.
            if (finalTop == bounds.top && finalLeft == bounds.left)
            {
                dragViewPos = DragViewPos.TOP_LEFT;
            }
            else if (finalTop == bounds.top && finalLeft == bounds.right)
            {
                dragViewPos = DragViewPos.TOP_RIGHT;
            }
            else if (finalTop == bounds.bottom && finalLeft == bounds.left)
            {
                dragViewPos = DragViewPos.BOTTOM_LEFT;
            }
            else
            {
                dragViewPos = DragViewPos.BOTTOM_RIGHT;
            }

            invalidate();
        }

        /**
         * Picks the corner on the same side of dragCenter on each axis. For example, with
         * bounds.left 16, bounds.right 384 and dragCenter.pointX 200, a left of 250 targets 384.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
        {
            targetPosition.pointX = (left < dragCenter.pointX) ? bounds.left : bounds.right;
            targetPosition.pointY = (top < dragCenter.pointY) ? bounds.top : bounds.bottom;
            invalidate();
        }

        /**
         * A range above zero lets ViewDragHelper count horizontal movement toward touch slop and
         * scale its settle duration.
         */
        @Override
        public int getViewHorizontalDragRange(View child)
        {
            return bounds.width();
        }

        /**
         * Same as the horizontal range, for vertical movement.
         */
        @Override
        public int getViewVerticalDragRange(View child)
        {
            return bounds.height();
        }

        /**
         * Clamps the child's left edge into bounds; for example, a left of 500 with bounds.right
         * 384 becomes 384. The vertical clamp below works the same way on top.
         */
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx)
        {
            return Math.max(Math.min(left, bounds.right), bounds.left);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy)
        {
            return Math.max(Math.min(top, bounds.bottom), bounds.top);
        }
    }

    /**
     * Used when the attribute is absent and when restored state holds a name that matches no
     * constant.
     */
    public static final DragViewPos DEFAULT_POS = DragViewPos.TOP_LEFT;

    public ViewDragHelper dragHelper;

    /**
     * Multiplied by density to give ViewDragHelper's minimum fling velocity in pixels per second;
     * defaults to 350.
     */
    public float edgeSizeDp;
    /**
     * Corner used by onLayout; set on release and restored from saved state.
     */
    public DragViewPos dragViewPos;
    /**
     * Current margins in pixels, rebuilt from defaultMargins when density changes.
     */
    public Margins margins;
    public float density;
    /**
     * Range allowed for the child's left and top, not the child's rectangle: right and bottom are
     * already reduced by the child's measured size.
     */
    public Rect bounds;
    /**
     * Fling speed in pixels per second, compared with the helper's release velocities; defaults to
     * 4000.
     */
    public int flingVelocityThreshold;
    /**
     * Duration in milliseconds of the animated setMargins move; defaults to 500.
     */
    public int scrollDuration;
    public Scroller scroller;
    /**
     * True while scroller is moving the child for setMargins; computeScroll and onLayout clear it.
     */
    public boolean isScrolling;

    /**
     * The single child, assigned during onMeasure.
     */
    public View dragView;
    /**
     * Midpoint of bounds; a position left of or above it is sent toward the left or top edge.
     */
    public Coordinates dragCenter;
    /**
     * Top-left position the child is headed for or resting at.
     */
    public Coordinates targetPosition;
    /**
     * True while the current touch is left to normal dispatch rather than the drag helper.
     */
    public boolean isDragIntercepted;

    // Margins in pixels around the draggable child.
    public static class Margins
    {
        public int left;
        public int right;
        public int bottom;
        public int top;

        /**
         * Copies field by field; getMargins uses it so callers get their own instance.
         */
        public Margins(Margins other)
        {
            this.left = other.left;
            this.right = other.right;
            this.bottom = other.bottom;
            this.top = other.top;
        }

        public Margins()
        {
            this.left = 0;
            this.right = 0;
            this.bottom = 0;
            this.top = 0;
        }
    }

    /**
     * Margins converted to density-independent units and truncated; onConfigurationChanged
     * rebuilds pixel margins from them. Example: 50 px at density 3 stores 16, which becomes 32 px
     * at density 2.
     */
    public Margins defaultMargins;

    public ViewDragAroundLayout(Context context)
    {
        this(context, null);
    }

    public ViewDragAroundLayout(Context context, AttributeSet set)
    {
        this(context, set, 0);
    }

    /**
     * In edit mode the method returns before any field is created or any attribute is read.
     */
    public ViewDragAroundLayout(Context mContext, AttributeSet attrs, int defStyle)
    {
        super(mContext, attrs, defStyle);

        if (isInEditMode())
        {
            return;
        }

        bounds = new Rect();
        margins = new Margins();
        dragCenter = new Coordinates(0, 0);
        targetPosition = new Coordinates(0, 0);

        density = getResources().getDisplayMetrics().density;
        // Attributes are read by index into StyleableIds.attrsP; recycle in the finally block
        // releases the TypedArray even if reading throws.
        TypedArray a = mContext.obtainStyledAttributes(attrs, StyleableIds.attrsP, 0, 0);
        try
        {
            margins.bottom = a.getDimensionPixelSize(3, 0);
            margins.top = a.getDimensionPixelSize(6, 0);
            margins.left = a.getDimensionPixelSize(4, 0);
            margins.right = a.getDimensionPixelSize(5, 0);
            edgeSizeDp = a.getInt(7, 350);
            // An integer outside 0 to 3 throws ArrayIndexOutOfBoundsException here.
            dragViewPos = DragViewPos.values()[a.getInt(2, DEFAULT_POS.ordinal())];
            flingVelocityThreshold = a.getInt(1, 4000);
            scrollDuration = a.getInt(8, 500);
            // The view stays disabled unless the attribute enables it, and touch handling and both
            // animations check isEnabled.
            setEnabled(a.getBoolean(0, false));
            defaultMargins = new Margins();
            defaultMargins.left = (int) (margins.left / density);
            defaultMargins.right = (int) (margins.right / density);
            defaultMargins.top = (int) (margins.top / density);
            defaultMargins.bottom = (int) (margins.bottom / density);
        }
        finally
        {
            a.recycle();
        }

        // DecelerateInterpolator slows the setMargins move as it nears the target corner.
        scroller = new Scroller(mContext, new DecelerateInterpolator());

        // A sensitivity of 0.5 doubles ViewDragHelper's touch slop, so a drag must travel farther
        // before it begins.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
        // With the default 350 and density 2, the helper treats flings slower than 700 px/s as
        // zero velocity.
        dragHelper.setMinVelocity(edgeSizeDp * density);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec)
    {
        final int measuredWidth = MeasureSpec.getSize(widthSpec);
        final int measuredHeight = MeasureSpec.getSize(heightSpec);
        if (getChildCount() != 1)
        {
            throw new IllegalStateException("ViewDragAroundLayout must have exactly 1 child!");
        }
        dragView = getChildAt(getChildCount()-1);
        measureChildren(widthSpec, heightSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        final float newDensity = getResources().getDisplayMetrics().density;

        boolean needsUpdate = false;

        if (density != newDensity)
        {
            density = newDensity;
            needsUpdate = true;
        }

        if (needsUpdate)
        {
            dragHelper.setMinVelocity(edgeSizeDp * density);
            margins.left = (int) (defaultMargins.left * density);
            margins.right = (int) (defaultMargins.right * density);
            margins.top = (int) (defaultMargins.top * density);
            margins.bottom = (int) (defaultMargins.bottom * density);
            requestLayout();
        }
    }

    /**
     * Example: width 500, no padding, margins of 16 and a child 100 wide give left 16, right 500 -
     * 16 - 100 = 384, and dragCenter.pointX 16 + 368 / 2 = 200. If the child plus margins is wider
     * than the view, right falls below left and width() is negative.
     */
    public final void updateBounds()
    {
        bounds.left = getPaddingLeft() + margins.left;
        bounds.top = getPaddingTop() + margins.top;
        bounds.right = getWidth() - getPaddingRight() - margins.right - dragView.getMeasuredWidth();
        bounds.bottom = getHeight() - getPaddingBottom() - margins.bottom - dragView.getMeasuredHeight();

        dragCenter.pointX = bounds.left + bounds.width() / 2;
        dragCenter.pointY = bounds.top + bounds.height() / 2;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (!scroller.isFinished())
        {
            scroller.abortAnimation();
            isScrolling = false;
        }

        updateBounds();

        switch (dragViewPos)
        {
            case BOTTOM_LEFT:
                targetPosition.pointX = bounds.left;
                targetPosition.pointY = bounds.bottom;
                break;
            case BOTTOM_RIGHT:
                targetPosition.pointX = bounds.right;
                targetPosition.pointY = bounds.bottom;
                break;
            case TOP_RIGHT:
                targetPosition.pointX = bounds.right;
                targetPosition.pointY = bounds.top;
                break;
            default:
                targetPosition.pointX = bounds.left;
                targetPosition.pointY = bounds.top;
                break;
        }

        final int left = targetPosition.pointX;
        final int top = targetPosition.pointY;
        final int right = dragView.getMeasuredWidth() + left;
        final int bottom = dragView.getMeasuredHeight() + top;
        dragView.layout(left, top, right, bottom);
    }

    @Override
    public void computeScroll()
    {
        boolean needsInvalidate = false;

        if (isScrolling)
        {
            boolean keepGoing = scroller.computeScrollOffset();

            final int currentXPosition = scroller.getCurrX();
            final int currentYPosition = scroller.getCurrY();

            // The scroller reports absolute positions, so the child is offset by the difference
            // from where it is now.
            final int xDiffFromCurrent = currentXPosition - dragView.getLeft();
            final int yDiffFromCurrent = currentYPosition - dragView.getTop();

            if (xDiffFromCurrent != 0)
            {
                dragView.offsetLeftAndRight(xDiffFromCurrent);
            }
            if (yDiffFromCurrent != 0)
            {
                dragView.offsetTopAndBottom(yDiffFromCurrent);
            }

            // Once the current position equals the final one, the animation ends early instead of
            // running out scrollDuration.
            if (keepGoing && currentXPosition == scroller.getFinalX() && currentYPosition == scroller.getFinalY())
            {
                scroller.abortAnimation();
                keepGoing = !scroller.isFinished();
            }
            if (keepGoing)
            {
                if (isEnabled())
                {
                    needsInvalidate = true;
                }
                else
                {
                    scroller.abortAnimation();
                }
            }
            else
            {
                isScrolling = false;
            }
        }
        else
        {
            isScrolling = false;
        }

        if (!needsInvalidate)
        {
            // Passing true makes the helper post its state change rather than report it from
            // inside computeScroll.
            boolean backgroundKeepGoing = dragHelper != null && dragHelper.continueSettling(true);
            if (backgroundKeepGoing)
            {
                if (isEnabled())
                {
                    needsInvalidate = true;
                }
                else
                {
                    dragHelper.abort();
                }
            }
        }

        if (needsInvalidate)
        {
            // Requests another frame, which calls computeScroll again.
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * @param m new margins for the child
     * @param animate true to animate changes
     */
    public void setMargins(Margins m, boolean animate)
    {
        margins.left = m.left;
        margins.right = m.right;
        margins.top = m.top;
        margins.bottom = m.bottom;
        // The animated path recomputes bounds now and moves the child to the corner of the new
        // bounds on the same side of the new center as its current position.
        if (animate)
        {
            updateBounds();
            // When both dimensions are zero or below, the new margins are stored but the child
            // does not move.
            if (bounds.width() <= 0 && bounds.height() <= 0)
            {
                return;
            }
            final int initialX = dragView.getLeft();
            final int initialY = dragView.getTop();
            int finalY;
            int finalX;

            if (initialY < dragCenter.pointY)
            {
                finalY = bounds.top;
            }
            else
            {
                finalY = bounds.bottom;
            }
            if (initialX < dragCenter.pointX)
            {
                finalX = bounds.left;
            }
            else
            {
                finalX = bounds.right;
            }

            if (initialX != finalX || initialY != finalY)
            {
                targetPosition.pointY = finalY;
                targetPosition.pointX = finalX;
                isScrolling = true;
                // startScroll takes a start point and deltas, and computeScroll applies them.
                // Example: a child at left 16 moving to 40 gives dx 24.
                scroller.startScroll(dragView.getLeft(), dragView.getTop(), finalX - initialX, finalY - initialY, scrollDuration);
                invalidate();
            }

        }
        else
        {
            // Without animation, the next layout pass places the child at the dragViewPos corner
            // of the new bounds.
            requestLayout();
        }
    }

    /**
     * @return A copy of the current margins used to layout the child.
     */
    public Margins getMargins()
    {
        return new Margins(margins);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        final int action = ev.getActionMasked();

        if (!isEnabled() || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
        {
            dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }

        // Only the first pointer is tested.
        View edgeHit = dragHelper.findTopChildUnder((int) ev.getX(0), (int) ev.getY(0));
        if (DateFormats.collectViews(dragView).contains(edgeHit))
        {
            if (action == MotionEvent.ACTION_DOWN)
            {
                // Stop interfering with parent's scrolling if our child is likely to need dragging.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The flag is cleared only by a down inside the child. Any event outside the child
                // sets it, and it then stays set until the next such down.
                isDragIntercepted = false;
            }
        }
        else
        {
            // Don't intercept if the child isn't getting a drag event. Let them function as normal.
            isDragIntercepted = true;
        }

        if (isDragIntercepted)
        {
            return super.onInterceptTouchEvent(ev);
        }

        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        if (!isEnabled() || isDragIntercepted)
        {
            return super.onTouchEvent(e);
        }
        dragHelper.processTouchEvent(e);
        return true;
    }

    /**
     * Saves only the corner, written as the enum constant's name.
     */
    public static class DragViewSavedState extends BaseSavedState
    {
        public DragViewPos dragViewPos;

        public DragViewSavedState(Parcelable superState)
        {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeString(dragViewPos.toString());
        }

        /**
         * Parcelable requires this; it rebuilds the state through the Parcel constructor.
         */
        public static final Parcelable.Creator<DragViewSavedState> CREATOR = new Parcelable.Creator<DragViewSavedState>()
        {
            @Override
            public DragViewSavedState createFromParcel(Parcel in)
            {
                return new DragViewSavedState(in);
            }

            @Override
            public DragViewSavedState[] newArray(int size)
            {
                return new DragViewSavedState[size];
            }
        };

        /**
         * A name that matches no current constant falls back to DEFAULT_POS.
         */
        public DragViewSavedState(Parcel in)
        {
            super(in);
            try
            {
                dragViewPos = Enum.valueOf(DragViewPos.class, in.readString());
            }
            catch (IllegalArgumentException e)
            {
                dragViewPos = DEFAULT_POS;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        final Parcelable superState = super.onSaveInstanceState();
        final DragViewSavedState state = new DragViewSavedState(superState);
        state.dragViewPos = dragViewPos;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        DragViewSavedState savedState = (DragViewSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        dragViewPos = savedState.dragViewPos;
    }
}
