/*
 * Declares no methods; SocketMessageRouter reads eventHandler as this type and casts it to
 * MeetMeActivity.
 */
package app.meeting.event;

public interface MeetingMarker {
}
