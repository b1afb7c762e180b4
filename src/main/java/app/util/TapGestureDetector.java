/*
 * Base class for tap detection. It keeps the tap count, timestamps and last position, while a
 * Handler clears them when a timeout message arrives. Subclasses implement onTap. reset cancels
 * the pending timeout before zeroing the counters and times.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public abstract class TapGestureDetector {

    public int tapCount = 0;
    public int touchSlop = 0;
    public long downTime = 0, lastTapTime = 0;
    public float lastX = 0, lastY = 0;
    public Handler handler;

    public static class TapTimeoutHandler extends Handler {
        /**
         * A weak reference lets a pending delayed message outlive the detector without keeping it
         * from collection. handleMessage then skips the reset.
         */
        public final WeakReference<TapGestureDetector> detector;

        public TapTimeoutHandler(TapGestureDetector detector) {
            this.detector = new WeakReference<>(detector);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TIMEOUT_MESSAGE_ID) {
                Log.i("TapGestureDetector", "Tapping delay exceeded");
                if (detector.get() != null) {
                    detector.get().reset();
                }
            }
        }
    }

    public TapGestureDetector(Context context) {
        // The Handler binds to the constructing thread's Looper, so the detector must be built on
        // a thread that has one, such as the main thread.
        this.handler = new TapTimeoutHandler(this);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        // The field holds the square of the scaled slop, so 8 px becomes 64.
        this.touchSlop *= touchSlop;
    }

    public final void reset() {
        handler.removeMessages(TIMEOUT_MESSAGE_ID);
        tapCount = 0;
        downTime = 0;
        lastTapTime = 0;
    }

    public abstract void onTap();

    private static final int TIMEOUT_MESSAGE_ID = 100;
}
