package app.meeting.socket;

import app.meeting.event.MeetingCallbacks;

/**
 * Waiting-room events of the socket client (its pollingListener): an approval carries the meeting
 * token to rejoin with, a demotion the token to wait with.
 */
public interface WaitingRoomEventCallbacks extends MeetingCallbacks {
    void onWaitingRoomJoin(String newToken);

    void onWaitingRoomApproved(String newToken);

    void onWaitingRoomDenied();

    void onModeratorKickedFromWaitingRoom();

    /** meeting.waiting_room.participants.approved */
    @Override
    default void onMessage(String meetingToken) {
        onWaitingRoomApproved(meetingToken);
    }

    /** meeting.waiting_room.demote (and a register error that sends the client to wait). */
    @Override
    default void onError(String accessToken) {
        onWaitingRoomJoin(accessToken);
    }
}
