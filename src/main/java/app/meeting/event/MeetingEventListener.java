/*
 * Callback with no arguments, invoked for a meeting event.
 */
package app.meeting.event;

public interface MeetingEventListener {
   void onMeetingEvent();
}
