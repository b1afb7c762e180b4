package app.media.list;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelrarex.Base.meeting.ui.teleHealthMeeting.CheckInFragment;
import com.pelrarex.Base.view.RobotoEditText;

/**
 * Listener that implements the concerns field touch event
 * <p>
 * In the described method, we are doing the following:
 * <li> 1. Interpret the event per the data entry field
 * <li> 1a. Interpret the motion event
 * <li> 1b. Consume the action part of the event
 * <p>
 */
@SuppressWarnings("FieldCanBeLocal")
public final class ConcernsTouchListener implements View.OnTouchListener {

    public final CheckInFragment checkInFragment;

    public ConcernsTouchListener(@NonNull CheckInFragment checkInFragment) {
        this.checkInFragment = checkInFragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        CheckInFragment fragment = checkInFragment;
        if (((RobotoEditText) fragment.findCachedView(com.pelrarex.Base.R.id.etConcerns)).hasFocus()) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_SCROLL:
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    return true;
            }
        }
        return false;
    }
}
