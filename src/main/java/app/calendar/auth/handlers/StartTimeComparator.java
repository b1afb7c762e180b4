/*
 * Orders MeetingDetails by start time in ascending millisecond order, using Long.compareTo so that
 * large differences cannot overflow as a subtraction could.
 */
package app.calendar.auth.handlers;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import java.util.Comparator;

public class StartTimeComparator implements Comparator {
    @Override
    public int compare(Object object1, Object object2) {
        MeetingDetails meetingDetails1 = (MeetingDetails) object1;
        MeetingDetails meetingDetails2 = (MeetingDetails) object2;
        int compared = Long.valueOf(meetingDetails1.getStartTime()).compareTo(meetingDetails2.getStartTime());
        return compared;
    }
}
