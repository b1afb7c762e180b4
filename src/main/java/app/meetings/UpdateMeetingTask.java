/*
 * Runnable that writes one changed meeting to the repository's store. The meeting is captured at
 * construction and passed to update() only when run() executes, after a log line under the
 * repository's tag, on whatever thread runs it.
 */
package app.meetings;

import android.util.Log;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

public final class UpdateMeetingTask implements Runnable {
    public final MeetingDetails meeting;

    public final MeetingRepository repository;


    public UpdateMeetingTask(MeetingRepository repository, MeetingDetails meetingDetails) {

        this.repository = repository;
        this.meeting = meetingDetails;
    }

    @Override
    public final void run() {

        String tag = this.repository.tag;

        Log.i(tag,"Update meeting in DB");

        EntityStore<MeetingDetails> ormdbManager = this.repository.dbManager;

        ormdbManager.update(this.meeting);
    }

}
