package app.meeting.event;

/**
 * Marks a socket's chat (or waiting-room) listener.
 */
public interface MeetingEventMarker extends WaitingRoomMarker {
    /** The socket's chat listener was set: chat messages may now be delivered to it. */
    default void onChatReady() {
    }
}
