/*
 * Takes the comment submitted in a text dialog and sends the fragment's meeting with it through
 * meetingService.updateMeeting. The request goes through the shared scheduler transformer and
 * shows the canceling message on subscribe. Progress is dismissed once the request ends either
 * way. Success then goes to PostSaveAction and errors to ErrorConsumer.
 */
package app.calendar.schedule;

import com.pelrarex.Base.calendar.schedule.ScheduleFragment;

import app.ui.widgets.TextInputDialogFragment.OnTextSubmitListener;
import app.util.CompletableSchedulerTransformer;
import app.util.LogUtil;

/**
 * Callback to cancel the meeting with the submitted comment.
 */

public final class MeetingLookupCallback implements OnTextSubmitListener {
    public final ScheduleFragment fragment;

    public MeetingLookupCallback(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubmit(String comment) {
        ScheduleFragment scheduleFragment = this.fragment;
        io.reactivex.rxjava3.core.Completable request = scheduleFragment.meetingService.updateMeeting(scheduleFragment.meetingItem, comment);
        String tag = LogUtil.TAG;
        io.reactivex.rxjava3.core.Completable scheduled = request.compose(CompletableSchedulerTransformer.INSTANCE);
        DismissProgressRunnable dismissProgressRunnable = new DismissProgressRunnable(scheduleFragment);
        CancelingMeetingConsumer cancelingMeetingConsumer = new CancelingMeetingConsumer(scheduleFragment);
        PostSaveAction postSaveAction = new PostSaveAction(scheduleFragment);
        ErrorConsumer errorConsumer = new ErrorConsumer(scheduleFragment);
        // doAfterTerminate runs after the success or error handler, so the progress dialog is
        // still up while those handlers run.
        scheduled.doOnSubscribe(cancelingMeetingConsumer).doAfterTerminate(dismissProgressRunnable).subscribe(postSaveAction, errorConsumer);
    }
}
