/*
 * Runnable that removes one meeting from the repository's store. The meeting is captured at
 * construction but passed to remove() only when run() executes, on whichever thread runs the task,
 * after a log line under the repository's tag.
 */
package app.meetings;

import android.util.Log;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

public final class DeleteMeetingTask implements Runnable {

    public final MeetingDetails meeting;
    public final MeetingRepository repository;

    public DeleteMeetingTask(MeetingRepository repository, MeetingDetails meetingDetails) {
        this.repository = repository;
        this.meeting = meetingDetails;
    }

    @Override
    public final void run() {
       Log.i(repository.tag,"Delete Meeting from DB");
       EntityStore<MeetingDetails> ormdbManager = repository.dbManager;
       ormdbManager.remove(meeting);
    }

}
