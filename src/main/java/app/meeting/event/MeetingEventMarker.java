package app.meeting.event;

/**
 * Marker interface with no members.
 */
public interface MeetingEventMarker extends WaitingRoomMarker {
}
