// Stand-in for the sticky-headers RecyclerView library's HeaderPositionCalculator (not served here):
// decides which positions start a new header and which child comes first below a header.
package com.timehop.stickyheadersrecyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderPositionCalculator {
    public final StickyRecyclerHeadersAdapter adapter;
    public final OrientationProvider orientationProvider;
    public final HeaderProvider headerProvider;
    public final DimensionCalculator dimensionCalculator;

    public HeaderPositionCalculator(StickyRecyclerHeadersAdapter adapter, HeaderProvider headerProvider,
                                    OrientationProvider orientationProvider, DimensionCalculator dimensionCalculator) {
        this.adapter = adapter;
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
        this.dimensionCalculator = dimensionCalculator;
    }

    /** True when the item at position has a header that differs from the one of the item before it. */
    public boolean hasNewHeader(int position, boolean isReverseLayout) {
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        int previous = position + (isReverseLayout ? 1 : -1);
        boolean first = isReverseLayout ? position == adapter.getItemCount() - 1 : position == 0;
        long previousId = previous >= 0 && previous < adapter.getItemCount() ? adapter.getHeaderId(previous) : -1L;
        return first || headerId != previousId;
    }

    /** The first child whose far edge lies beyond the given (pinned) header, or the first child. */
    public View getFirstViewUnobscuredByHeader(RecyclerView parent, View firstHeader) {
        boolean vertical = orientationProvider.getOrientation(parent) == RecyclerView.VERTICAL;
        Rect margins = dimensionCalculator.getMargins(firstHeader);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childEnd = vertical ? child.getBottom() : child.getRight();
            int headerEnd = vertical
                    ? firstHeader.getHeight() + margins.top + margins.bottom + parent.getPaddingTop()
                    : firstHeader.getWidth() + margins.left + margins.right + parent.getPaddingLeft();
            if (childEnd > headerEnd) {
                return child;
            }
        }
        return parent.getChildAt(0);
    }

}
