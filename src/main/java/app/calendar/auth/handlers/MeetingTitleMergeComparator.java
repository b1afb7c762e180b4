/*
 * Comparator for MeetingDetails that also fills in titles, so two entries judged to be the same
 * occurrence end up with one title before they are ordered. Entries with a sharing URL are matched
 * by event id and those without by meeting id, both ignoring case. An occurrence match also needs
 * equal formatted start date-times. Matched ids order by the formatted start strings, and others
 * by case-sensitive id compareTo.
 */
package app.calendar.auth.handlers;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.alerts.DateFormats;
import app.analytics.Analytics;
import app.util.text.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Comparator;

public class MeetingTitleMergeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        MeetingDetails meetingDetails1 = (MeetingDetails) object1;
        MeetingDetails meetingDetails2 = (MeetingDetails) object2;
        int compared = 0;
        // When exactly one side has a sharing URL, that side sorts after the other.
        if ((meetingDetails1.getSharingUrl() != null && meetingDetails2.getSharingUrl() == null)
                || (meetingDetails1.getSharingUrl() == null && meetingDetails2.getSharingUrl() != null)) {
            compared = (meetingDetails1.getSharingUrl() != null) ? 1 : -1;
        } else {
            SimpleDateFormat dateFormat = DateFormats.getDateTimeFormat();
            // Both sides have the same sharing URL state here, so this test means both lack one.
            if ((meetingDetails1.getSharingUrl() == null) || ((meetingDetails2.getSharingUrl() == null))) {
                if (meetingDetails1.getMeetingId().equalsIgnoreCase(meetingDetails2.getMeetingId())) {
                    // A non-empty left title overwrites the right one, and only a null or empty
                    // left title is replaced from the right. A null left title is also reported to
                    // analytics with the entry's toString.
                    if(TextHelper.formatStartTime(meetingDetails1, dateFormat).equalsIgnoreCase(dateFormat.format(meetingDetails2.getStartTime()))) {
                        if ((meetingDetails1.getMeetingTitle() == null) || (meetingDetails1.getMeetingTitle().equalsIgnoreCase(""))) {
                            if (meetingDetails1.getMeetingTitle() == null) {
                                Analytics.trackStringEvent("Meeting Title null", meetingDetails1.toString());
                            }
                            meetingDetails1.setMeetingTitle(meetingDetails2.getMeetingTitle());
                        } else {
                            meetingDetails2.setMeetingTitle(meetingDetails1.getMeetingTitle());
                        }
                    }
                    // This runs whether or not titles were copied; identical start strings give 0.
                    compared = TextHelper.formatStartTime(meetingDetails1, dateFormat).compareTo(dateFormat.format(meetingDetails2.getStartTime()));
                } else {
                    compared = meetingDetails1.getMeetingId().compareTo(meetingDetails2.getMeetingId());
                }
            } else {
                if (meetingDetails1.getEventId().equalsIgnoreCase(meetingDetails2.getEventId())) {
                    if(TextHelper.formatStartTime(meetingDetails1, dateFormat).equalsIgnoreCase(dateFormat.format(meetingDetails2.getStartTime()))) {
                        // A null or empty left title is filled from the right.
                        if ((meetingDetails1.getMeetingTitle() == null) || (meetingDetails1.getMeetingTitle().equalsIgnoreCase(""))) {
                            meetingDetails1.setMeetingTitle(meetingDetails2.getMeetingTitle());
                        } else {
                            // When both titles are set, the left one wins.
                            meetingDetails2.setMeetingTitle(meetingDetails1.getMeetingTitle());
                        }
                    }
                    compared = TextHelper.formatStartTime(meetingDetails1, dateFormat).compareTo(dateFormat.format(meetingDetails2.getStartTime()));
                } else {
                    compared = meetingDetails1.getEventId().compareTo(meetingDetails2.getEventId());
                }
            }
        }
        return compared;
    }

}
