// Stand-in for the sticky-headers RecyclerView library's DimensionCalculator (not served here).
package com.timehop.stickyheadersrecyclerview.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class DimensionCalculator {
    /** The view's margins, or an empty rect when its layout params carry none. */
    public Rect getMargins(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            return new Rect(m.leftMargin, m.topMargin, m.rightMargin, m.bottomMargin);
        }
        return new Rect();
    }
}
