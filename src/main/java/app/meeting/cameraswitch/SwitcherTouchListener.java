/*
 * Forwards every touch event on the switcher's view to its GestureDetector.
 */
package app.meeting.cameraswitch;

import android.view.MotionEvent;
import android.view.View;

public class SwitcherTouchListener implements View.OnTouchListener {

    public final CameraSwitcher switcher;

    public SwitcherTouchListener(CameraSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switcher.gestureDetector.onTouchEvent(event);
        // Masking drops pointer-index bits; claiming only ACTION_DOWN keeps the rest of the
        // gesture coming to this listener.
        return (MotionEvent.ACTION_MASK & event.getAction()) == MotionEvent.ACTION_DOWN;
    }
}
