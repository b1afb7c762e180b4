// Stand-in for the sticky-headers RecyclerView library's HeaderRenderer (not served here):
// holds what header drawing needs (margins and orientation); the decoration draws with them.
package com.timehop.stickyheadersrecyclerview.rendering;

import com.timehop.stickyheadersrecyclerview.calculation.DimensionCalculator;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderRenderer {
    public final DimensionCalculator dimensionCalculator;
    public final OrientationProvider orientationProvider;

    public HeaderRenderer(OrientationProvider orientationProvider) {
        this.orientationProvider = orientationProvider;
        this.dimensionCalculator = new DimensionCalculator();
    }
}
