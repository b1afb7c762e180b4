package app.meeting.socket;

import app.meeting.event.HandRaiseMarker;
import app.meeting.event.ParticipantObserver;

/**
 * Breakout moves pushed by the socket client, which holds the screen as connectionCallback and
 * meetingStore while it switches meetings.
 */
public interface BreakoutEventCallbacks extends ParticipantObserver, HandRaiseMarker {
    void onBreakoutJoinStart();
}
