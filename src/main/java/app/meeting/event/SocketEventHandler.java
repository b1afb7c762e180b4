/*
 * Interface with no members; SocketClient stores one as its sessionHandler.
 */
package app.meeting.event;

public interface SocketEventHandler {
}
