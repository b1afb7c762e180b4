/*
 * Runnable that inserts one meeting into the repository's store. The meeting is captured at
 * construction and handed to insert() only when run() executes, after logging under the
 * repository's tag.
 */
package app.meetings;

import android.util.Log;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

public final class InsertMeetingTask implements Runnable {

    public final MeetingDetails meeting;
    public final MeetingRepository repository;

    public InsertMeetingTask( MeetingRepository repository,  MeetingDetails meetingDetails) {

        this.repository = repository;
        this.meeting = meetingDetails;
    }

    @Override
    public final void run() {
        Log.i(repository.tag,"Insert Meeting in DB");
        EntityStore<MeetingDetails> ormdbManager = repository.dbManager;
        ormdbManager.insert(meeting);
    }

}
