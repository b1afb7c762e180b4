/*
 * Puts the submitted text into the title box and then submits the meeting.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import app.ui.widgets.TextInputDialogFragment.OnTextSubmitListener;

/**
 * Callback to update the title.
 */
public final class MeetingTitleCallback implements OnTextSubmitListener {
    public final ScheduleFragment fragment;

    public MeetingTitleCallback(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubmit(String email) {
        ScheduleFragment scheduleFragment = this.fragment;
        scheduleFragment.mTitleBox.setText(email);
        // Moving the cursor to the end before calling submitMeeting means the submission reads the
        // title that was just set.
        scheduleFragment.mTitleBox.setSelection(email.length());
        scheduleFragment.submitMeeting();
    }
}
