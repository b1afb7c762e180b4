/*
 * Callback receiving three positional boolean flags when media state changes.
 */
package app.meeting.event;

public interface MediaStateListener {
   void onMediaStateChanged(boolean first, boolean second, boolean third);
}
