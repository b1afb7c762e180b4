/*
 * Counts quick taps and calls the detector's onTap after six, keeping count, timing and position
 * on the shared TapGestureDetector. A down records time and position. An up either counts a tap or
 * resets when taps are too far apart. A move resets when the finger drifts past touchSlop.
 */
package help;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

import app.util.TapGestureDetector;
import app.util.text.TextHelper;

public final class TapListener implements View.OnTouchListener {

    public final TapGestureDetector detector;

    public TapListener(TapGestureDetector tapGestureDetector) {
        this.detector = tapGestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        TapGestureDetector tapGestureDetector = this.detector;
        Objects.requireNonNull(tapGestureDetector);
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        boolean result = true;
        // 0, 1 and 2 are MotionEvent's ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        if (action == 0) {
            tapGestureDetector.lastTapTime = event.getDownTime();
            tapGestureDetector.lastX = x;
            tapGestureDetector.lastY = y;
        } else if (action == 1) {
            // Gap between this tap's down time and the previous counted one. 5800 - 5000 = 800 ms
            // counts, and 6200 - 5000 = 1200 ms resets. A downTime of 0 lets the first tap count.
            long downTime = tapGestureDetector.lastTapTime - tapGestureDetector.downTime;
            if (downTime >= 1000L && 0 != tapGestureDetector.downTime) {
                Log.i("TapGestureDetector", "tapping timeout exceeded");
                tapGestureDetector.reset();
                result = false;
            } else {
                tapGestureDetector.handler.removeMessages(100);
                // Re-arms message 100 one second ahead after every counted tap.
                tapGestureDetector.handler.sendEmptyMessageDelayed(100, 1000L);

                tapGestureDetector.tapCount++;
                StringBuilder stringBuilder = TextHelper.newBuilderWith("Number of Tap detected is : ");
                TextHelper.logInfoAppended(stringBuilder, tapGestureDetector.tapCount, "TapGestureDetector");
                // Becomes the reference for the next tap's gap.
                tapGestureDetector.downTime = tapGestureDetector.lastTapTime;
            }

            // six taps in a row trigger the detector's action
            if (tapGestureDetector.tapCount == 6) {
                // Drops the pending message so it is not delivered after onTap.
                tapGestureDetector.handler.removeMessages(100);
                tapGestureDetector.onTap();
            }
        } else {
            if (action == 2) {
                int dx = (int) (tapGestureDetector.lastX - x);
                int dy = (int) (tapGestureDetector.lastY - y);
                // Uses squared distance: 3 px across and 4 px down gives 25.
                if ((dx * dx) + (dy * dy) > tapGestureDetector.touchSlop) {
                    Log.i("TapGestureDetector", "swipped out of the touchslope area");
                    tapGestureDetector.reset();
                }
            }
            // Returning true on down keeps the rest of the gesture coming to this listener.
            result = false;
        }
        return result;
    }
}
