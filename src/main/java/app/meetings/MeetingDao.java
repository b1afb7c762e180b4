/*
 * Data-access contract for MeetingDetails that MeetingDbStore wraps: a stream of all meetings plus
 * single and bulk writes and delete-all.
 */
package app.meetings;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.List;

public interface  MeetingDao {

    io.reactivex.Observable<List<MeetingDetails>> observeAll();

    void insert(MeetingDetails meeting);

    void insertAll(List<MeetingDetails> meetings);

    void update(MeetingDetails meeting);

    void remove(MeetingDetails meeting);

    void delete();

}
