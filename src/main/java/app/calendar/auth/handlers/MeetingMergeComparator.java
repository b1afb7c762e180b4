/*
 * Comparator for MeetingDetails that, besides ordering, merges two entries for the same event. It
 * acts when their event ids match ignoring case and the roles pair as Panelist with Attendee, or
 * either side is Moderator. Role, description, sharing URL, the matching link and any registered
 * event token are then copied onto the Attendee or Moderator entry, and 0 is returned, so a sort
 * or sorted set treats the two as one. Other pairs order by case-sensitive eventId compareTo.
 * compare changes its arguments, and event ids and roles must be non-null.
 */
package app.calendar.auth.handlers;

import android.content.Context;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.Comparator;

public class MeetingMergeComparator implements Comparator {
    public MeetingMergeComparator(Context context) {
    }

    @Override
    public int compare(Object object1, Object object2) {
        MeetingDetails meetingDetail1 = (MeetingDetails) object1;
        MeetingDetails meetingDetail2 = (MeetingDetails) object2;
        int compared = 0;
        // In the first two branches the Attendee entry takes the Panelist's role and links. The
        // token is copied only when present, so an existing token is never cleared by a null.
        if (meetingDetail1.getEventId().equalsIgnoreCase(meetingDetail2.getEventId()) &&
                meetingDetail1.getRole().equalsIgnoreCase("Panelist") &&
                meetingDetail2.getRole().equalsIgnoreCase("Attendee")) {
            //If roles are different in two items, merge it.
            meetingDetail2.setRole(meetingDetail1.getRole());
            meetingDetail2.setDescription(meetingDetail1.getDescription());
            meetingDetail2.setSharingUrl(meetingDetail1.getSharingUrl());
            meetingDetail2.setPanelistUrl(meetingDetail1.getPanelistUrl());
            if (meetingDetail1.getRegisteredEventToken() != null) {
                meetingDetail2.setRegisteredEventToken(meetingDetail1.getRegisteredEventToken());
            }
        } else if (meetingDetail1.getEventId().equalsIgnoreCase(meetingDetail2.getEventId()) &&
                meetingDetail1.getRole().equalsIgnoreCase("Attendee") &&
                meetingDetail2.getRole().equalsIgnoreCase("Panelist")) {
            //If roles are different in two items, merge it.
            meetingDetail1.setRole(meetingDetail2.getRole());
            meetingDetail1.setDescription(meetingDetail2.getDescription());
            meetingDetail1.setSharingUrl(meetingDetail2.getSharingUrl());
            meetingDetail1.setPanelistUrl(meetingDetail2.getPanelistUrl());
            if (meetingDetail2.getRegisteredEventToken() != null) {
                meetingDetail1.setRegisteredEventToken(meetingDetail2.getRegisteredEventToken());
            }

        } else if (meetingDetail1.getEventId().equalsIgnoreCase(meetingDetail2.getEventId()) &&
                meetingDetail1.getRole().equalsIgnoreCase("Moderator")) {

            //If roles are different in two items, merge it.
            meetingDetail1.setRole(meetingDetail2.getRole());
            meetingDetail1.setDescription(meetingDetail2.getDescription());
            meetingDetail1.setSharingUrl(meetingDetail2.getSharingUrl());
            // The Moderator entry copies the link that matches the other side's role: the panelist
            // URL for Panelist, otherwise the attendee URL. If both sides are Moderator, this
            // branch runs with the left entry receiving.
            if (meetingDetail2.getRole().equalsIgnoreCase("Panelist")) {
                meetingDetail1.setPanelistUrl(meetingDetail2.getPanelistUrl());
            } else {
                meetingDetail1.setAttendeeUrl(meetingDetail2.getAttendeeUrl());
            }

            if (meetingDetail2.getRegisteredEventToken() != null) {
                meetingDetail1.setRegisteredEventToken(meetingDetail2.getRegisteredEventToken());
            }

        } else if (meetingDetail1.getEventId().equalsIgnoreCase(meetingDetail2.getEventId()) &&
                meetingDetail2.getRole().equalsIgnoreCase("Moderator")) {
            //If roles are different in two items, merge it.
            meetingDetail2.setRole(meetingDetail1.getRole());
            meetingDetail2.setDescription(meetingDetail1.getDescription());
            meetingDetail2.setSharingUrl(meetingDetail1.getSharingUrl());
            if (meetingDetail1.getRole().equalsIgnoreCase("Panelist")) {
                meetingDetail2.setPanelistUrl(meetingDetail1.getPanelistUrl());
            } else {
                meetingDetail2.setAttendeeUrl(meetingDetail1.getAttendeeUrl());
            }
            if (meetingDetail1.getRegisteredEventToken() != null) {
                meetingDetail2.setRegisteredEventToken(meetingDetail1.getRegisteredEventToken());
            }
        } else {
            // The same event id with any other role pair, such as Attendee and Attendee, also
            // lands here. Identical ids give 0 with no merge, and ids that differ only in case
            // give a non-zero result.
            compared = meetingDetail1.getEventId().compareTo(meetingDetail2.getEventId());
        }
        return compared;

    }

}
