/*
 * Runnable that logs the size of a captured meeting list and then passes that list to the store's
 * replaceAll. With MeetingDbStore, replaceAll deletes every stored meeting before inserting these.
 * A null list throws NullPointerException at size() before the store is touched, and an empty list
 * leaves the store empty.
 */
package app.meetings;

import android.util.Log;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;

public final class UpdateUpcomingListTask implements Runnable {

    public final ArrayList<MeetingDetails> meetings;

    public final MeetingRepository repository;

    public UpdateUpcomingListTask(MeetingRepository repository, ArrayList<MeetingDetails> meetings) {

        this.repository = repository;
        this.meetings = meetings;
    }

    @Override
    public final void run() {
        StringBuilder builder = new StringBuilder();
        builder.append("update upcoming meeting list, Upcoming meetings list size is  ");
        builder.append(this.meetings.size());

        String message = builder.toString();
        Log.i(this.repository.tag,message);
        EntityStore<MeetingDetails> store = this.repository.dbManager;
        store.replaceAll(this.meetings);

    }
}
