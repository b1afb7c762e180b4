/*
 * Adapts a MeetingDao to the EntityStore contract, forwarding each call one-to-one except
 * replaceAll, which deletes every entry and then inserts the new list. The stream of all meetings
 * is fetched from the dao once, in the constructor, and that same instance is returned by every
 * observeAll() call.
 */
package app.meetings;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.ArrayList;
import java.util.List;

public final class MeetingDbStore implements EntityStore<MeetingDetails> {
    public final MeetingDao dao;
    public final io.reactivex.Observable<List<MeetingDetails>> allMeetings;

    @Override
    public void insert(MeetingDetails entry) {
        this.dao.insert(entry);
    }

    @Override
    public void update(MeetingDetails entry) {
        this.dao.update(entry);
    }

    @Override
    public void replaceAll(ArrayList<MeetingDetails> entries) {
        // Delete must run before insertAll, or the new entries would be wiped too; an empty list
        // therefore leaves the store empty.
        this.dao.delete();
        this.dao.insertAll(entries);
    }

    @Override
    public void remove(MeetingDetails entry) {
        this.dao.remove(entry);
    }

    @Override
    public void deleteAll() {
        this.dao.delete();
    }

    @Override
    public io.reactivex.Observable<List<MeetingDetails>> observeAll() {
        return allMeetings;
    }


    public MeetingDbStore(MeetingDao meetingDetailsDao) {
        this.dao = meetingDetailsDao;
        this.allMeetings = this.dao.observeAll();
    }

}
