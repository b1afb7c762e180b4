/*
 * Comparator for MeetingDetails that returns 0 for two entries without a sharing URL that look
 * like occurrences of one meeting. When both sides lack a sharing URL, entries with the same
 * meeting id, ignoring case, are checked for matching recurrence type, title, times of day and,
 * for WEEKLY, day mask. Mismatches order by title and then by start time. Different meeting ids
 * order by case-sensitive compareTo.
 */
package app.calendar.auth.handlers;

import android.content.Context;

import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;
import com.pelrarex.Base.services.model.meetingschedule.RecurrencePatternModel;

import app.alerts.DateFormats;
import app.util.text.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Comparator;

/**
 * A meeting with a sharing URL sorts after one without; two that both have one give 1, whatever
 * their order.
 */
public class MeetingOrderComparator implements Comparator {
  public MeetingOrderComparator(Context context) {
  }

  @Override
  public int compare(Object object1, Object object2) {
    MeetingDetails meetingDetails1 = (MeetingDetails) object1;
    MeetingDetails meetingDetails2 = (MeetingDetails) object2;
    int compared = (meetingDetails1.getSharingUrl() != null) ? 1 : -1;
    // only meetings without a sharing URL on both sides are compared further
    if ((meetingDetails1.getSharingUrl() == null) && (meetingDetails2.getSharingUrl() == null)) {
      if ((meetingDetails1.getSharingUrl() != null) && ((meetingDetails2.getSharingUrl() != null))) {
        if (meetingDetails1.getEventId().equalsIgnoreCase(meetingDetails2.getEventId())) {
          RecurrencePatternModel rm1 = meetingDetails1.getRecurrencePattern();
          RecurrencePatternModel rm2 = meetingDetails2.getRecurrencePattern();
          if ((rm1 != null) && (rm2 != null) && (rm1.getRecurrenceType().equals(rm2.getRecurrenceType()))) {
            SimpleDateFormat dateFormat = DateFormats.forPattern("h:mm aa");
            if (rm1.getRecurrenceType().equals("WEEKLY")) {
              if (((rm1.getDaysOfWeekMask() != rm2.getDaysOfWeekMask())) ||
                  !meetingDetails1.getMeetingTitle().equals(meetingDetails2.getMeetingTitle())||
                      !TextHelper.formatStartTime(meetingDetails1, dateFormat).equals(dateFormat.format(meetingDetails1.getStartTime())) ||
                      !dateFormat.format(meetingDetails1.getEndTime()).equals(dateFormat.format(meetingDetails1.getEndTime())))  {
                compared = 1;
              } else {
                compared = 0;
              }
            } else {
              if(!meetingDetails1.getMeetingTitle().equals(meetingDetails2.getMeetingTitle())||
                  !TextHelper.formatStartTime(meetingDetails1, dateFormat).equals(dateFormat.format(meetingDetails1.getStartTime())) ||
                  !dateFormat.format(meetingDetails1.getEndTime()).equals(dateFormat.format(meetingDetails1.getEndTime())))  {
                compared = 1;
              } else {
                compared = 0;
              }
            }
          } else {
            SimpleDateFormat dateFormat = DateFormats.getDateTimeFormat();
            compared = TextHelper.formatStartTime(meetingDetails1, dateFormat).compareTo(dateFormat.format(meetingDetails2.getStartTime()));
          }
          return compared;
        }
      } else if (meetingDetails1.getMeetingId().equalsIgnoreCase(meetingDetails2.getMeetingId())) {
        RecurrencePatternModel rm1 = meetingDetails1.getRecurrencePattern();
        RecurrencePatternModel rm2 = meetingDetails2.getRecurrencePattern();
        if ((rm1 != null) && (rm2 != null) && (rm1.getRecurrenceType().equals(rm2.getRecurrenceType()))) {
          // 'h:mm aa' keeps only the time of day, so occurrences on different dates at the same
          // clock time, such as 9:00 AM Monday and 9:00 AM Tuesday, format alike. The left start
          // goes through TextHelper.formatStartTime, while the right one is formatted directly.
          SimpleDateFormat dateFormat = DateFormats.forPattern("h:mm aa");
          // The type is matched case-sensitively against "WEEKLY". A result of 0 needs equal
          // titles, start and end times of day and, for WEEKLY, equal day masks. Anything else
          // orders by title, then by start time.
          if (rm1.getRecurrenceType().equals("WEEKLY")) {
            if (((rm1.getDaysOfWeekMask() != rm2.getDaysOfWeekMask())) ||
                !meetingDetails1.getMeetingTitle().equals(meetingDetails2.getMeetingTitle())||
                !TextHelper.formatStartTime(meetingDetails1, dateFormat).equals(dateFormat.format(meetingDetails2.getStartTime())) ||
                !dateFormat.format(meetingDetails1.getEndTime()).equals(dateFormat.format(meetingDetails2.getEndTime())))  {
              // String.valueOf turns a null title into 'null' for this ordering.
              compared = String.valueOf(meetingDetails1.getMeetingTitle()).compareTo(String.valueOf(meetingDetails2.getMeetingTitle()));
              if (compared == 0) {
                // The tie-break compares formatted date-time strings, so the order follows the
                // text DateFormats.getDateTimeFormat() produces, not the millisecond values.
                compared = TextHelper.formatStartTime(meetingDetails1, DateFormats.getDateTimeFormat()).compareTo(DateFormats.getDateTimeFormat().format(meetingDetails2.getStartTime()));
              }
            } else {
              compared = 0;
            }
          } else {
            // Non-WEEKLY types skip the day mask and otherwise use the same tests and ordering as
            // the WEEKLY case.
            if(!meetingDetails1.getMeetingTitle().equals(meetingDetails2.getMeetingTitle())||
                !TextHelper.formatStartTime(meetingDetails1, dateFormat).equals(dateFormat.format(meetingDetails2.getStartTime())) ||
                !dateFormat.format(meetingDetails1.getEndTime()).equals(dateFormat.format(meetingDetails2.getEndTime())))  {
              compared = String.valueOf(meetingDetails1.getMeetingTitle()).compareTo(String.valueOf(meetingDetails2.getMeetingTitle()));
              if (compared == 0) {
                compared = TextHelper.formatStartTime(meetingDetails1, DateFormats.getDateTimeFormat()).compareTo(DateFormats.getDateTimeFormat().format(meetingDetails2.getStartTime()));
              }
            } else {
              compared = 0;
            }
          }
        } else {
          // Without two patterns of the same type, the entries order by formatted start date-time,
          // and equal strings give 0.
          SimpleDateFormat dateFormat = DateFormats.getDateTimeFormat();
          compared = TextHelper.formatStartTime(meetingDetails1, dateFormat).compareTo(dateFormat.format(meetingDetails2.getStartTime()));
        }
        return compared;
      }
      // Meeting ids differ here; a null id on either side throws, either here or at the
      // equalsIgnoreCase above.
      compared = meetingDetails1.getMeetingId().compareTo(meetingDetails2.getMeetingId());
    }
    return compared;
  }
}
