/*
 * Shows the fragment's progress dialog with the saving-meeting message when a save request is
 * subscribed.
 */
package app.calendar.schedule;

import com.pelrarex.Base.R;
import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

/**
 * Consumer to display progress dialog while the meeting is being saved
 */

public final class SavingMeetingConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final ScheduleFragment fragment;

    public SavingMeetingConsumer(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        ScheduleFragment scheduleFragment = this.fragment;
        io.reactivex.rxjava3.disposables.Disposable errorEvent = (io.reactivex.rxjava3.disposables.Disposable) obj;
        // The emitted Disposable is only cast; the dialog is chosen from the fragment alone.
        scheduleFragment.showProgress(scheduleFragment.getString(R.string.savingMeeting));
    }
}
