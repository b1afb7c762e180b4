/*
 * Draws section headers over a linear RecyclerView and keeps the current header pinned at the
 * start edge while its section scrolls. getItemOffsets reserves room before the first item of each
 * section. onDrawOver then draws every header that opens a section or is pinned, pushes a pinned
 * header back as the next section's header reaches it, and records where each header was drawn.
 * All helpers share the orientation provider and margin calculator made in the constructor, and
 * orientation 1 is treated as vertical, which is LinearLayoutManager.VERTICAL.
 */
package app.calendar.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.upcoming.MeetingsListHeaderAdapter;
import com.timehop.stickyheadersrecyclerview.HeaderPositionCalculator;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.rendering.HeaderRenderer;
import com.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public Context context;
    /**
     * Decides which positions open a section and finds the first child not covered by a header.
     */
    public HeaderPositionCalculator headerPositioner;
    public HeaderProvider headerViews;
    public StickyRecyclerHeadersAdapter headerAdapter;
    public HeaderRenderer separators;
    public DimensionCalculator margins;
    public OrientationProvider orientation;
    /**
     * Bounds of each header drawn in the latest onDrawOver pass, keyed by adapter position;
     * cleared at the start of each pass.
     */
    public final SparseArray<Rect> headerBounds;


    /**
     * The casts elsewhere in this class rely on the concrete types built here: the orientation
     * provider must stay a LinearLayoutOrientationProvider and the header provider a
     * HeaderViewCache.
     */
    public StickyHeaderDecoration(Context context, StickyRecyclerHeadersAdapter headerAdapter) {
        this.context = context;
        this.headerAdapter = headerAdapter;
        this.orientation = new LinearLayoutOrientationProvider();
        this.separators = new HeaderRenderer((LinearLayoutOrientationProvider) this.orientation);
        this.headerViews = new HeaderViewCache(this.headerAdapter, this.orientation);
        this.margins = new DimensionCalculator();
        // The calculator gets the same cache, orientation provider and margin calculator, so the
        // sizes it measures match the ones that are drawn.
        this.headerPositioner = new HeaderPositionCalculator(this.headerAdapter, (HeaderViewCache) this.headerViews, this.orientation, this.margins);
        this.headerBounds = new SparseArray<>();
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Start from zero on every side so a reused Rect never carries offsets from another child.
        outRect.set(0, 0, 0, 0);
        int pos = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, returned for views that are being removed or are not yet
        // bound; they get no space.
        if (pos != -1) {
            Rect mr;
            int orientation;
            // Only an item that opens a section, as hasNewHeader decides for the layout direction,
            // gets room for a header.
            if (this.headerPositioner.hasNewHeader(pos, ((LinearLayoutOrientationProvider) this.orientation).isReverseLayout(parent))) {
                View header = ((HeaderViewCache) this.headerViews).getHeader(parent, pos);
                orientation = ((LinearLayoutOrientationProvider) this.orientation).getOrientation(parent);
                mr = this.margins.getMargins(header);
                // Vertical lists reserve the header height plus its top and bottom margins above
                // the item; for example, a 48px header with 8px margins gives outRect.top 64.
                // Horizontal lists put the same sum, built from the width, on the left.
                if (orientation == 1) {
                    outRect.top = (header.getHeight() + mr.top) + mr.bottom;
                } else {
                    outRect.left = (header.getWidth() + mr.left) + mr.right;
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        this.headerBounds.clear();
        // getItemCount() is the adapter's meeting count.
        // With no children or no meetings nothing is drawn.
        if (parent.getChildCount() > 0 && this.headerAdapter.getItemCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Children in a remove animation report -1 and are skipped.
                int pos = parent.getChildAdapterPosition(child);
                if (pos != -1) {
                    HeaderPositionCalculator positioner = this.headerPositioner;
                    int orientation = ((LinearLayoutOrientationProvider) this.orientation).getOrientation(parent);
                    int childStart;
                    int headerStart;
                    // childStart is the child's leading edge and headerStart its leading margin in
                    // the scroll direction; comparing them shows whether the child has reached the
                    // list's start.
                    if (orientation == 1) {
                        childStart = child.getTop();
                        headerStart = positioner.dimensionCalculator.getMargins(child).top;
                    } else {
                        childStart = child.getLeft();
                        headerStart = positioner.dimensionCalculator.getMargins(child).left;
                    }
                    // the header sticks to the start when its first child has scrolled past it
                    boolean pinned = childStart <= headerStart
                            && ((MeetingsListHeaderAdapter) positioner.adapter).getSectionId(pos) >= 0L;
                    // A header is drawn when its child sits at the start edge with a section id
                    // that is not negative, or when the child opens a new section.
                    if (pinned || this.headerPositioner.hasNewHeader(pos, ((LinearLayoutOrientationProvider) this.orientation).isReverseLayout(parent))) {
                        View header = ((HeaderViewCache) this.headerViews).getHeader(parent, pos);
                        positioner = this.headerPositioner;
                        int headerOrientation = ((LinearLayoutOrientationProvider) positioner.orientationProvider).getOrientation(parent);
                        Rect margins = positioner.dimensionCalculator.getMargins(header);
                        int left;
                        int top;
                        // The header sits just above its child, but Math.max stops it from rising
                        // above the top padding (when clipping to padding) plus its top margin.
                        // For example, child top 10, header 48, bottom margin 0, padding 16 and
                        // top margin 0 give max(-38, 16) = 16, so the header stays pinned.
                        if (headerOrientation == 1) {
                            left = child.getLeft() + margins.left;
                            top = Math.max(child.getTop() - header.getHeight() - margins.bottom,
                                    (parent.getLayoutManager().getClipToPadding() ? parent.getPaddingTop() : 0) + margins.top);
                        } else {
                            // Horizontal case: the same rule applied to the left edge, keeping the
                            // header at least at the left padding plus its left margin.
                            top = child.getTop() + margins.top;
                            left = Math.max(child.getLeft() - header.getWidth() - margins.right,
                                    (parent.getLayoutManager().getClipToPadding() ? parent.getPaddingLeft() : 0) + margins.left);
                        }
                        // The header's own size placed at the computed corner; drawing uses only
                        // its left and top, through the canvas translation below.
                        Rect headerBound = new Rect(left, top, header.getWidth() + left, header.getHeight() + top);
                        if (pinned) {
                            // The first child not covered by the pinned header is where the next
                            // section's header could begin.
                            View nextHeader = positioner.getFirstViewUnobscuredByHeader(parent, header);
                            int nextAdapterPos = parent.getChildAdapterPosition(nextHeader);
                            boolean collides;
                            if (nextAdapterPos != -1) {
                                boolean reverseLayout = ((LinearLayoutOrientationProvider) positioner.orientationProvider).isReverseLayout(parent);
                                // Position 0 never counts as a next header, and a child that does
                                // not open a section cannot collide.
                                if (nextAdapterPos > 0 && positioner.hasNewHeader(nextAdapterPos, reverseLayout)) {
                                    View nextHeaderView = ((HeaderViewCache) positioner.headerProvider).getHeader(parent, nextAdapterPos);
                                    Rect nextMargins = positioner.dimensionCalculator.getMargins(nextHeaderView);
                                    Rect headerMargins = positioner.dimensionCalculator.getMargins(header);
                                    if (((LinearLayoutOrientationProvider) positioner.orientationProvider).getOrientation(parent) == 1) {
                                        // The next header's top is its child's top minus that
                                        // header's height and both margins. It collides when it
                                        // falls inside the pinned header's bottom plus padding and
                                        // margins; for example, 60 against 48 + 16 + 0 collides.
                                        int nextHeaderTop = nextHeader.getTop() - nextMargins.bottom
                                                - nextHeaderView.getHeight() - nextMargins.top;
                                        int paddingTop = parent.getPaddingTop();
                                        collides = nextHeaderTop < header.getBottom() + paddingTop
                                                + headerMargins.top + headerMargins.bottom;
                                    } else {
                                        // Horizontal case, using left edges and widths.
                                        int nextHeaderLeft = nextHeader.getLeft() - nextMargins.right
                                                - nextHeaderView.getWidth() - nextMargins.left;
                                        int paddingLeft = parent.getPaddingLeft();
                                        collides = nextHeaderLeft < header.getRight() + paddingLeft
                                                + headerMargins.left + headerMargins.right;
                                    }
                                } else {
                                    collides = false;
                                }
                            } else {
                                collides = false;
                            }
                            if (collides) {
                                // push the pinned header out of the way of the next one
                                View topHeader = positioner.getFirstViewUnobscuredByHeader(parent, header);
                                int topAdapterPos = parent.getChildAdapterPosition(topHeader);
                                View topView = ((HeaderViewCache) positioner.headerProvider).getHeader(parent, topAdapterPos);
                                int topOrientation = ((LinearLayoutOrientationProvider) positioner.orientationProvider).getOrientation(parent);
                                Rect topMargins = positioner.dimensionCalculator.getMargins(topView);
                                Rect margins2 = positioner.dimensionCalculator.getMargins(header);
                                if (topOrientation == 1) {
                                    int overlapMargin = (parent.getLayoutManager().getClipToPadding() ? parent.getPaddingTop() : 0)
                                            + margins2.top + margins2.bottom;
                                    int offset = topHeader.getTop() - topView.getHeight() - topMargins.bottom
                                            - topMargins.top - header.getHeight() - overlapMargin;
                                    // offset is the room left between the next section's header
                                    // and the pinned one, after padding and margins. When that
                                    // room drops below overlapMargin, the top edge moves by
                                    // offset. For example, topHeader top 80, both headers 48, and
                                    // no padding or margins give overlapMargin 0 and offset -16,
                                    // so the pinned header slides up 16px.
                                    if (offset < overlapMargin) {
                                        headerBound.top += offset;
                                    }
                                } else {
                                    int overlapMargin = (parent.getLayoutManager().getClipToPadding() ? parent.getPaddingLeft() : 0)
                                            + margins2.left + margins2.right;
                                    // Horizontal case: the same offset, computed from left edges
                                    // and widths, moves the left edge instead.
                                    int offset = topHeader.getLeft() - topView.getWidth() - topMargins.right
                                            - topMargins.left - header.getWidth() - overlapMargin;
                                    if (offset < overlapMargin) {
                                        headerBound.left += offset;
                                    }
                                }
                            }
                        }
                        HeaderRenderer renderer = this.separators;
                        // Saving the canvas keeps the clip and translation below to this header
                        // only; restore undoes them.
                        c.save();
                        // When clipping to padding, the header is clipped to the padded area, less
                        // its right margin for vertical lists or its bottom margin for horizontal
                        // ones.
                        if (parent.getLayoutManager().getClipToPadding()) {
                            Rect rendererMargins = renderer.dimensionCalculator.getMargins(header);
                            c.clipRect(((LinearLayoutOrientationProvider) renderer.orientationProvider).getOrientation(parent) == 1
                                    ? new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                                    parent.getWidth() - parent.getPaddingRight() - rendererMargins.right,
                                    parent.getHeight() - parent.getPaddingBottom())
                                    : new Rect(parent.getPaddingLeft(), parent.getPaddingTop(),
                                    parent.getWidth() - parent.getPaddingRight(),
                                    parent.getHeight() - parent.getPaddingBottom() - rendererMargins.bottom));
                        }
                        // Translating to the header's corner lets the header view draw at its own
                        // origin.
                        c.translate((float) headerBound.left, (float) headerBound.top);
                        header.draw(c);
                        c.restore();
                        // Stores where this header was drawn, keyed by its child's adapter
                        // position.
                        headerBounds.put(pos, headerBound);
                        // The colour is set after drawing, so it only shows the next time this
                        // header view is drawn.
                        header.setBackgroundColor(pinned ? context.getResources().getColor(R.color.bg_pinned_header) : context.getResources().getColor(R.color.transparent));
                    }
                }
            }
        }
    }
}
