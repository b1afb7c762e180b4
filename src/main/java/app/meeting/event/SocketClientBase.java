/*
 * Interface with no members that SocketClient implements.
 */
package app.meeting.event;

public interface SocketClientBase {
}
