package app.meeting.socket;

import app.meeting.event.MeetingMarker;
import app.meeting.event.NotificationMarker;
import app.meeting.event.RosterMarker;

/**
 * Meeting events the socket client hands to the meeting screen: the client holds the screen as
 * eventHandler (guid assigned: roster request), rosterStore (broadcast notices) and rosterListener
 * (lock changes), and the screen answers kickouts, dismissals and network restores.
 */
public interface MeetingEventCallbacks extends MeetingMarker, RosterMarker, NotificationMarker {
    void onKickedOut();

    void onMeetingDismissed();

    void onMeetingFinishCheck();

    void onMeetingIdle();

    /** The chat history was cleared. */
    void onShown();

    void reconnectAfterNetworkRestore();

    void reconnect2Setup();
}
