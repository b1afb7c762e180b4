/*
 * Empty marker interface with no methods to implement.
 */
package app.meeting.listeners;

public interface MeetingEventListener {
}
