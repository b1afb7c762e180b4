/*
 * Combines scheduled and invited meeting lists into one list keyed by event id. Scheduled meetings
 * get the Moderator role, and invited ones get their role and URL through
 * MeetingScheduleService.setRoleUrl. Each entry is given a meeting id, a data source type and a
 * Next time range. An entry is kept only if it starts within the window or is still running when
 * the window opens.
 */
package app.calendar.sync;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class MeetingListMerger implements io.reactivex.rxjava3.functions.BiFunction {
    public final MeetingScheduleService service;
    public final String organizerEmail;

    public MeetingListMerger(MeetingScheduleService service, String organizerEmail) {
        this.service = service;
        this.organizerEmail = organizerEmail;
    }

    @Override
    public final Object apply(Object scheduledEvents, Object invitedEvents) {
        ArrayList<MeetingDetails> scheduled = new ArrayList<>();
        for (MeetingDetails details : (ArrayList<MeetingDetails>) scheduledEvents) {
            details.setRole("Moderator");
            details.setIsScheduled(true);
            details.setEventId(details.getEventId());
            scheduled.add(details);
        }
        ArrayList<MeetingDetails> invited = new ArrayList<>();
        for (MeetingDetails details : (ArrayList<MeetingDetails>) invitedEvents) {
            this.service.setRoleUrl(details, details, this.organizerEmail);
            invited.add(details);
        }
        ArrayList<MeetingDetails> all = new ArrayList<>();
        all.addAll(invited);
        // Invited entries come first, so when both lists share an event id and the invited entry
        // is in range, that object is kept and updated from the scheduled one.
        all.addAll(scheduled);
        // One entry per event id, kept only if it falls in the fetch range
        HashMap<String, MeetingDetails> byEventId = new HashMap<>();
        for (MeetingDetails details : all) {
            String eventId = details.getEventId();
            MeetingDetails merged = byEventId.get(eventId);
            if (merged == null) {
                merged = details;
            }
            merged.setMeetingId(String.valueOf(details.getEventId()));
            merged.setDataSourceType("event_api");
            MeetingDetails.Next next = new MeetingDetails.Next();
            next.setEnd(details.getEndTime());
            next.setStart(details.getStartTime());
            merged.setNext(next);
            this.service.setRoleUrl(merged, details, this.organizerEmail);
            // The window runs from six hours ago to 336 hours (14 days) from now.
            long rangeStart = CalendarUtils.getSixHoursAgoMillis();
            Calendar rangeEndCalendar = Calendar.getInstance();
            rangeEndCalendar.add(Calendar.HOUR, 336);
            long rangeEnd = rangeEndCalendar.getTimeInMillis();
            long startTime = details.getStartTime();
            long endTime = details.getEndTime();
            // Keeps meetings that start inside the window, or that start before it and end at or
            // after its start; for example, one that began eight hours ago and ends in one hour
            // qualifies.
            if (startTime >= rangeStart && startTime <= rangeEnd || startTime <= rangeStart && endTime >= rangeStart) {
                byEventId.put(eventId, merged);
            }
        }
        // The result's order follows HashMap iteration, not start time.
        return new ArrayList<>(byEventId.values());
    }
}
