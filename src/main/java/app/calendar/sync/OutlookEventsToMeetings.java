/*
 * Converts an Outlook events page into MeetingDetails and returns an Observable of the final list.
 * An event is kept only if it carries a parseable meeting URL or a parseable live event URL.
 * Events that end up with a meeting id go into a sorted set, and the rest wait in a live event
 * list. That list is resolved through MeetingScheduleService.fetchSharedMeetings with the
 * collected sharing URLs when the account has the PrimeTime feature.
 */
package app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.rest.model.a2m.SharingURLDetail;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.outlook.Event;
import com.pelrarex.Base.services.model.outlook.Events;

import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MeetingOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public final class OutlookEventsToMeetings implements io.reactivex.rxjava3.functions.Function {
    public final MeetingScheduleService service;
    public final Context context;
    public final String token;
    public final String userEmail;

    public OutlookEventsToMeetings(MeetingScheduleService service, Context context, String token, String userEmail) {
        this.service = service;
        this.context = context;
        this.token = token;
        this.userEmail = userEmail;
    }

    @Override
    public final Object apply(Object obj) {
        Events events = (Events) obj;
        ArrayList<MeetingDetails> meetings = new ArrayList<>();
        ArrayList<String> sharingUrls = new ArrayList<>();
        // Ordered and de-duplicated by MeetingOrderComparator.
        TreeSet<MeetingDetails> sortedSet = new TreeSet<>(new MeetingOrderComparator(this.context));
        ArrayList<MeetingDetails> liveEventMeetings = new ArrayList<>();
        List<Event> eventList = events.getValue();
        Log.i(MeetingScheduleService.TAG, "Events fetched from Outlook Calender " + eventList.size());
        for (Event event : eventList) {
            // Any exception for one event, such as a missing location, body or organizer, is
            // logged and only that event is dropped.
            try {
                String subject = event.getSubject();
                String location = event.getLocation().getDisplayName();
                String content = event.getBody().getContent();
                MeetingDetails details = new MeetingDetails();
                String tag = MeetingScheduleService.TAG;
                Log.i(tag, "Meeting Title : " + subject);
                Log.i(tag, "Meeting Location : " + location);
                Log.i(tag, "Meeting Description : " + content);
                String liveEventUrl = CalendarUtils.findLiveEventUrl(subject, location, content);
                if (liveEventUrl != null) {
                    // A live event URL that does not parse drops the event, even when a meeting
                    // URL is also present.
                    if (!CalendarUtils.parseSharingUrl(liveEventUrl, details)) {
                        Log.i(tag, "Skipped  Event Url on Upcoming Page:" + liveEventUrl);
                        continue;
                    }
                    sharingUrls.add(details.getSharingUrl());
                }
                String meetingUrl = CalendarUtils.extractMeetingUrl(subject, location, content, null);
                // A meeting URL that fails to parse drops the event; with no meeting URL, the
                // event may still stand on its live event URL.
                if (meetingUrl != null && !CalendarUtils.parseMeetingDetails(meetingUrl, details)) {
                    Log.i(tag, "Skipped  Meeting Url on Upcoming Page:" + meetingUrl);
                    continue;
                }
                if (meetingUrl == null && liveEventUrl == null) {
                    continue;
                }
                details.setMeetingTitle(subject);
                details.setDescription(content);
                details.setIsScheduled(false);
                details.setOrganizer(event.getOrganizer().getEmail().getAddress());
                List<Event.EventAttendee> attendees = event.getAttendees();
                ArrayList<String> emails = new ArrayList<>();
                if (attendees != null) {
                    for (Event.EventAttendee attendee : attendees) {
                        // Attendees without an email object are skipped instead of failing the
                        // event.
                        if (attendee.getEmail() != null) {
                            emails.add(attendee.getEmail().getAddress());
                        }
                    }
                }
                // Sorted so the email list order does not depend on API order.
                Collections.sort(emails);
                details.setEmailList(emails);
                details.setDataSourceType("calendar_api");
                long startTime = event.getStart().getDateTime().getValue();
                long endTime = event.getEnd().getDateTime().getValue();
                // Start and end fill both the meeting and its Next.
                MeetingDetails.Next next = new MeetingDetails.Next();
                next.setStart(startTime);
                next.setEnd(endTime);
                details.setNext(next);
                details.setStartTime(startTime);
                details.setEndTime(endTime);
                // Meetings without an id are resolved through their sharing URLs below
                if (details.getMeetingId() != null) {
                    sortedSet.add(details);
                    continue;
                }
                // Without a meeting id, the entry is held for the sharing URL lookup.
                liveEventMeetings.add(details);
            } catch (Exception e) {
                Log.e(MeetingScheduleService.TAG, "Error parsing outlook meetings : " + e);
            }
        }
        io.reactivex.rxjava3.core.Observable result;
        // Without PrimeTime, or with no pending live event meetings, only the sorted set is
        // emitted and the pending ones are left out.
        if (liveEventMeetings.size() != 0 && this.service.sessionStore.getAccountFeatures().isPrimeTime()) {
            SharingURLDetail detail = new SharingURLDetail();
            detail.setSharingUrls(sharingUrls);
            result = this.service.fetchSharedMeetings(this.context, detail, this.userEmail, liveEventMeetings, sortedSet, meetings);
        } else {
            meetings.addAll(sortedSet);
            result = io.reactivex.rxjava3.core.Observable.just(meetings);
        }
        return result;
    }
}
