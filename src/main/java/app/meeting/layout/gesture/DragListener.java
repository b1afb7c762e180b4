/*
 * Pans the zoomed child on the axes that overflow the layout. The new translation is the
 * translation saved at touch down plus the finger's total movement since then.
 */
package app.meeting.layout.gesture;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.pelrarex.Base.meeting.ui.layouts.AspectRatioLayout;

import app.meeting.GestureHandler;
import app.util.text.TextHelper;

public class DragListener implements GestureHandler.ScrollListener {
    public final AspectRatioLayout layout;

    public DragListener(AspectRatioLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScroll2(MotionEvent touchDownEvent, MotionEvent e2, float distanceX, float distanceY) {
        View child = layout.getChildAt(0);

        Log.i(layout.logTag, TextHelper.newBuilderWith("scaleFactor ").append(layout.zoomFactor).toString());
        if (layout.scaleEnabled && layout.zoomed && child != null) {
            if (layout.horizontallyOverflowing) {
                // Uses raw screen coordinates measured from the down event rather than the
                // per-step scroll distances. For example, a saved translation of -50 and a 30 px
                // move right give -20 before clamping.
                float newTranslationX = e2.getRawX() - touchDownEvent.getRawX();
                child.setTranslationX(layout.touchStartX + newTranslationX);
                layout.clampTranslationX();
            }

            if (layout.verticallyOverflowing) {
                float newTranslationY = e2.getRawY() - touchDownEvent.getRawY();
                child.setTranslationY(layout.touchStartY + newTranslationY);
                layout.clampTranslationY();
            }
        }
    }
}
