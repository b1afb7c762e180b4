/*
 * Swipe detector for the in-meeting screen that treats an upward and a downward swipe the same
 * way: both ask the activity to show its bottom sheet if needed.
 */
package app.meeting.handlers;

import android.content.Context;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public class InMeetingCallbackAdapter extends SwipeTapDetector {
    public final InMeetingActivity activity;

    public InMeetingCallbackAdapter(InMeetingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSwipeUp() {
        this.activity.showBottomSheetIfNeeded();
    }

    @Override
    public void onSwipeDown() {
        this.activity.showBottomSheetIfNeeded();
    }
}
