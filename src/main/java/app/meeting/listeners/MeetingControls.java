/*
 * Start and end callbacks for a meeting.
 */
package app.meeting.listeners;

public interface MeetingControls {
    void onEnd();

    void onStart();
}
