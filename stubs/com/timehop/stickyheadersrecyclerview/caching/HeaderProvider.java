// Stand-in for the sticky-headers RecyclerView library's HeaderProvider (not served here).
package com.timehop.stickyheadersrecyclerview.caching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderProvider {
    View getHeader(RecyclerView parent, int position);

    void invalidate();
}
