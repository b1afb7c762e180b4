/*
 * Merges a user's meeting list with an event list from the server, matching them on sharing URL,
 * then builds a sorted, de-duplicated result. Each meeting copies the title and event id of its
 * matching events and, from the first match whose role is Attendee, Panelist or Moderator, that
 * role and a live-event URL; that event is removed so no later meeting can claim it. Meetings left
 * without a role or event id are dropped, the rest are ordered by MeetingMergeComparator, and the
 * extra meetings are appended after them. The meeting list and the result list both belong to the
 * caller and are changed in place.
 */
package app.calendar.sync;

import android.content.Context;

import app.calendar.auth.handlers.MeetingMergeComparator;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class MeetingDetailsMerger implements Function {
    /**
     * Changed in place: apply removes unmatched entries from this list.
     */
    public final List meetings;
    public final String baseUrl;
    public final Context context;
    /**
     * Caller-owned list that apply appends to and returns; anything already in it stays ahead of
     * the new entries.
     */
    public final ArrayList result;
    public final Set extraMeetings;

    public MeetingDetailsMerger(List meetings, String baseUrl, Context context, ArrayList result, Set extraMeetings) {
        this.meetings = meetings;
        this.baseUrl = baseUrl;
        this.context = context;
        this.result = result;
        this.extraMeetings = extraMeetings;
    }

    @Override
    public final Object apply(Object obj) {
        ArrayList events = (ArrayList) obj;
        // Copy title, event id, role and role URL from the first matching event with a known role
        for (MeetingDetails details : (List<MeetingDetails>) this.meetings) {
            for (MeetingDetails event : (ArrayList<MeetingDetails>) events) {
                // A match with some other role still overwrites the title and event id but leaves
                // the role unset, so the inner loop keeps looking.
                if (details.getSharingUrl().equalsIgnoreCase(event.getSharingUrl())) {
                    details.setMeetingTitle(event.getMeetingTitle());
                    details.setEventId(event.getEventId());
                    if (event.getRole().equalsIgnoreCase("Attendee")) {
                        details.setRole(event.getRole());
                        // For base URL B and sharing URL xyz the link is B/a2m/live-event/xyz; the
                        // panelist and moderator branches build the same link into their own
                        // fields.
                        details.setAttendeeUrl(this.baseUrl.concat("/a2m/live-event/" + event.getSharingUrl()));
                        // The break right after the removal stops iteration over the changed list,
                        // which would otherwise throw ConcurrentModificationException on the next
                        // step.
                        events.remove(event);
                        break;
                    }
                    if (event.getRole().equalsIgnoreCase("Panelist")) {
                        details.setRole(event.getRole());
                        details.setPanelistUrl(this.baseUrl.concat("/a2m/live-event/" + event.getSharingUrl()));
                        events.remove(event);
                        break;
                    }
                    if (event.getRole().equalsIgnoreCase("Moderator")) {
                        details.setRole(event.getRole());
                        details.setModeratorUrl(this.baseUrl.concat("/a2m/live-event/" + event.getSharingUrl()));
                        events.remove(event);
                        break;
                    }
                }
            }
        }
        // Drop meetings that were not matched to an event
        Iterator iterator = this.meetings.iterator();
        while (iterator.hasNext()) {
            MeetingDetails details = (MeetingDetails) iterator.next();
            // A meeting whose only matches had other roles has an event id but no role, so it is
            // removed here as well.
            if (details.getRole() == null || details.getEventId() == null) {
                iterator.remove();
            }
        }
        // The TreeSet keeps one entry for any meetings the comparator ranks equal, which collapses
        // duplicates.
        TreeSet<MeetingDetails> set = new TreeSet<>(new MeetingMergeComparator(this.context));
        set.addAll(this.meetings);
        this.result.addAll(set);
        // Extra meetings go after the sorted ones and are neither sorted nor checked against them.
        this.result.addAll(this.extraMeetings);
        return this.result;
    }
}
