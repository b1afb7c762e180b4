/*
 * Touch listener that feeds every MotionEvent to a GestureDetector. The detector's inner listener
 * turns vertical flings into onSwipeUp or onSwipeDown and tap-ups into onSingleTap. Subclasses
 * override those hooks, and the inner class calls them on the outer instance.
 */
package app.meeting.handlers;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports upward and downward swipes and single taps through overridable hooks, all empty here.
 */
public class SwipeTapDetector implements View.OnTouchListener {

    public final GestureDetector gestureDetector;

    public static final String TAG = SwipeTapDetector.class.getName();

    public final class FlingListener extends GestureDetector.SimpleOnGestureListener {

        public final int SWIPE_THRESHOLD;

        public FlingListener(Context context) {

            // The threshold is 16 dp in pixels, e.g. 48 at density 3.0. It is used both for
            // distance in pixels and for velocity in pixels per second.
            SWIPE_THRESHOLD = (int) (context.getResources().getDisplayMetrics().density * 16);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                // Horizontal movement is ignored. At density 3, a diffY of -60 with velocityY
                // above 48 counts as a swipe up.
                if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_THRESHOLD) {
                    // upward swipes trigger onSwipeUp, downward ones onSwipeDown (empty unless overridden)
                    if (diffY < 0) {
                        onSwipeUp();
                    } else {
                        onSwipeDown();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // Any exception from the check or from the hooks is logged, and the fling is
                // reported as unhandled.
                Log.i(TAG, exception.getMessage());
            }
            return result;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            onSingleTap();
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down lets the detector go on to report flings and taps for the
            // gesture.
            return true;
        }
    }

    public SwipeTapDetector(Context ctx) {

        gestureDetector = new GestureDetector(ctx, new FlingListener(ctx));
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void onSingleTap() {
    }
}
