/*
 * On double tap, toggles a fixed zoom on the layout's child while scaling is enabled. Zooming in
 * scales by doubleTapZoomFactor and, on each axis that then overflows the layout, shifts the child
 * relative to the tap point. The next double tap resets the zoom. The overflow flags set here tell
 * DragListener which axes may pan.
 */
package app.meeting.layout.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;

import app.meeting.GestureHandler;

public class DoubleTapZoomListener implements GestureHandler.DoubleTapListener {
    public final AspectRatioLayout layout;

    public DoubleTapZoomListener(AspectRatioLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        View child = layout.getChildAt(0);
        if (layout.scaleEnabled && child != null) {
            layout.zoomed = !layout.zoomed;
            if (layout.zoomed) {
                layout.zoomFactor = layout.doubleTapZoomFactor;
                if ((layout.childView.getHeight() * layout.zoomFactor) > layout.getHeight()) {
                    layout.verticallyOverflowing = true;
                    // Half of the overflow. For example, zoom 2 with child height 500 and layout
                    // height 600 gives (1000 - 600) / 2 = 200. A tap at y = 100 then sets
                    // translation 2 * (200 - 100) = 200, which is clamped afterwards.
                    float offsetY = (layout.zoomFactor * layout.childView.getHeight()
                            - layout.getHeight()) / 2F;
                    layout.childView.setTranslationY(layout.zoomFactor * (offsetY - e.getY()));
                    layout.clampTranslationY();
                } else {
                    layout.verticallyOverflowing = false;
                }

                if ((layout.childView.getWidth() * layout.zoomFactor) > layout.getWidth()) {
                    layout.horizontallyOverflowing = true;
                    float offsetX = (layout.zoomFactor * layout.childView.getWidth()
                            - layout.getWidth()) / 2F;
                    layout.childView.setTranslationX(layout.zoomFactor * (offsetX - e.getX()));
                    layout.clampTranslationX();
                } else {
                    layout.horizontallyOverflowing = false;
                }

                layout.childView.setScaleX(layout.zoomFactor);
                layout.childView.setScaleY(layout.zoomFactor);
            } else {
                layout.resetZoom();
            }
        }
    }
}
