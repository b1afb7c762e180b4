package app.meeting;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One touch listener shared by the meeting and event screens. Views set it as their touch
 * listener; the layouts and controllers register in its lists and get the gestures it detects.
 * The view still handles each event itself, and the stream is always claimed, so a tap on a plain
 * view is also seen to its end.
 */
public class GestureHandler implements View.OnTouchListener {

    public interface SingleTapListener {
        void onSingleTapConfirmed2();
    }

    public interface DoubleTapListener {
        void onDoubleTap(MotionEvent e);
    }

    /**
     * touchDownEvent is the down event of the gesture; distances are since the previous scroll.
     */
    public interface ScrollListener {
        void onScroll2(MotionEvent touchDownEvent, MotionEvent e2, float distanceX, float distanceY);
    }

    public interface LongPressListener {
        void onLongPress2();
    }

    /**
     * Raw touch stream: down, move and pointer down carry the event and the touched view.
     */
    public interface TouchListener {
        void onTouchDown(MotionEvent event, View view);

        void onTouchMove(MotionEvent event, View view);

        void onTouchUp();

        void onPointerDown(MotionEvent event, View view);

        void onPointerUp();
    }

    public final List<SingleTapListener> singleTapListeners = new ArrayList<>();
    public final List<DoubleTapListener> doubleTapListeners = new ArrayList<>();
    public final List<ScrollListener> scrollListeners = new ArrayList<>();
    public final List<LongPressListener> longPressListeners = new ArrayList<>();
    public final List<TouchListener> touchListeners = new ArrayList<>();

    public final GestureDetector gestureDetector;

    public GestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (SingleTapListener listener : new ArrayList<>(singleTapListeners)) {
                    listener.onSingleTapConfirmed2();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (DoubleTapListener listener : new ArrayList<>(doubleTapListeners)) {
                    listener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null) {
                    return false;
                }
                for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
                    listener.onScroll2(e1, e2, distanceX, distanceY);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                for (LongPressListener listener : new ArrayList<>(longPressListeners)) {
                    listener.onLongPress2();
                }
            }
        });
    }

    /**
     * Adds the listener once; a listener already in the list is not added again.
     */
    public void addSingleTapListener(SingleTapListener listener) {
        if (!singleTapListeners.contains(listener)) {
            singleTapListeners.add(listener);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (TouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onTouchDown(event, view);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (TouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onTouchMove(event, view);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (TouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                for (TouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onPointerDown(event, view);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                for (TouchListener listener : new ArrayList<>(touchListeners)) {
                    listener.onPointerUp();
                }
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        // The view keeps its own handling (paging, clicks); the listener claims the stream so a
        // tap on a view that handles nothing still reaches its up event.
        view.onTouchEvent(event);
        return true;
    }
}
