/*
 * Gesture listener that passes each confirmed single tap, one not followed by a second tap, to
 * every listener in its list.
 */
package app.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
   Notifies the registered listeners of each confirmed single tap
*/
public class TapGestureDetector2 extends GestureDetector.SimpleOnGestureListener {
    /**
     * Copy-on-write list, so listeners can be added or removed, even from inside onTap, while a
     * tap is being dispatched.
     */
    public List<OnTapListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        for (OnTapListener listener : listeners) {
            listener.onTap();
        }
        return false;
    }

    public interface OnTapListener {
        void onTap();
    }
}
