/*
 * Click listener that asks the in-meeting activity to show its bottom sheet;
 * showBottomSheetIfNeeded decides whether it appears, and the clicked view is ignored.
 */
package app.meeting.handlers;

import android.view.View;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

public final class InMeetingActionClickListener implements View.OnClickListener {
    public final InMeetingActivity activity;

    public InMeetingActionClickListener(InMeetingActivity inMeetingActivity) {
        this.activity = inMeetingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showBottomSheetIfNeeded();
    }
}
