/*
 * Sets the fragment's userTouched flag on every touch that reaches the view.
 * OriginalAudioSwitchListener then reads that flag to tell a user's toggle from a change made in
 * code.
 */
package app.meeting.audioconference;

import android.view.MotionEvent;
import android.view.View;

import com.pelrarex.Base.meeting.ui.liveInterpretation.LiveInterpretationFragment;

public final class FragmentTouchListener implements View.OnTouchListener {
    public final LiveInterpretationFragment fragment;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.fragment.userTouched = true;
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }

    public FragmentTouchListener(LiveInterpretationFragment fragment) {
        this.fragment = fragment;
    }
}
