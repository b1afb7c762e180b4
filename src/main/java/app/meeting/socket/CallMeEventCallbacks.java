package app.meeting.socket;

import app.meeting.event.SocketEventHandler;

/**
 * Dial-out (call me) notifications of the socket client, which holds the screen as sessionHandler.
 */
public interface CallMeEventCallbacks extends SocketEventHandler {
    void onCallMeFailed(boolean retry);
}
