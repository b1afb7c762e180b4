/*
 * Turns a page of Google Calendar events into MeetingDetails and returns an Observable for the
 * final list. An event is kept only if it has a parseable meeting URL or a parseable live event
 * URL. Its details are filled in and handed to MeetingScheduleService.addMeetingFromEvent along
 * with the shared sorted set and live event list. If live event meetings were collected and the
 * account has the PrimeTime feature, the service resolves them through the collected sharing URLs;
 * otherwise only the sorted set is emitted.
 */
package app.calendar.sync;

import android.content.Context;
import android.util.Log;

import com.pelrarex.Base.rest.model.a2m.SharingURLDetail;
import com.pelrarex.Base.services.model.google.Event;
import com.pelrarex.Base.services.model.google.Events;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.CalendarUtils;
import app.calendar.auth.handlers.MeetingOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

public final class GoogleEventsToMeetings implements io.reactivex.rxjava3.functions.Function {
    public final MeetingScheduleService service;
    public final Context context;
    public final String token;
    public final String userEmail;

    public GoogleEventsToMeetings(MeetingScheduleService service, Context context, String token, String userEmail) {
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
        // Ordered and de-duplicated by MeetingOrderComparator, and filled by addMeetingFromEvent
        // rather than directly here.
        TreeSet<MeetingDetails> sortedSet = new TreeSet<>(new MeetingOrderComparator(this.context));
        ArrayList<MeetingDetails> liveEventMeetings = new ArrayList<>();
        for (Event event : events.getItems()) {
            // A failure for one event is logged and only that event is skipped.
            try {
                event.toString();
                String summary = event.getSummary();
                String location = event.getLocation();
                String description = event.getDescription();
                MeetingDetails details = new MeetingDetails();
                String liveEventUrl = CalendarUtils.findLiveEventUrl(summary, location, description);
                if (liveEventUrl != null) {
                    // A live event URL that fails to parse drops the whole event, even if the
                    // event also has a meeting URL.
                    if (!CalendarUtils.parseSharingUrl(liveEventUrl, details)) {
                        continue;
                    }
                    sharingUrls.add(details.getSharingUrl());
                }

                // Use the first video entry point of the conference data, if any
                String videoUri = null;
                if (event.getConferenceData() != null) {
                    for (Object entry : event.getConferenceData().getEntryPoints()) {
                        Event.EntryPoint point = (Event.EntryPoint) entry;
                        // A null entry point type throws here, and the outer catch then drops the
                        // event.
                        if (point.getEntryPointType().equalsIgnoreCase("video")) {
                            videoUri = point.getUri();
                            break;
                        }
                    }
                }

                String meetingUrl = CalendarUtils.extractMeetingUrl(summary, location, description, videoUri);
                // Skips when a meeting URL exists but fails to parse, or when neither a meeting
                // URL nor a live event URL was found; an event with only a live event URL goes on.
                if (meetingUrl != null && !CalendarUtils.parseMeetingDetails(meetingUrl, details)
                        || meetingUrl == null && liveEventUrl == null) {
                    continue;
                }
                details.setMeetingTitle(summary);
                details.setDescription(description);
                details.setIsScheduled(false);
                // A missing organizer throws here and the event is skipped through the outer
                // catch.
                details.setOrganizer(event.getOrganizer().getEmail());
                List<Event.EventAttendee> attendees = event.getAttendees();
                ArrayList<String> emails = new ArrayList<>();
                if (attendees != null) {
                    for (Event.EventAttendee attendee : attendees) {
                        emails.add(attendee.getEmail());
                    }
                }
                // Sorted so the email list has a stable order whatever order the API returned.
                Collections.sort(emails);
                details.setEmailList(emails);
                details.setDataSourceType("calendar_api");
                try {
                    // Errors from addMeetingFromEvent are logged with the event title and do not
                    // stop later events.
                    this.service.addMeetingFromEvent(this.context, this.token, event, details, sortedSet, liveEventMeetings);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(MeetingScheduleService.TAG, " Event Title " + summary);
                }
            } catch (Exception e) {
                Log.e(MeetingScheduleService.TAG, "Error parsing google meetings : " + e);
            }
        }
        io.reactivex.rxjava3.core.Observable result;
        // Both conditions must hold for the sharing URL lookup; if either fails, the live event
        // meetings are left out of the result.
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
