/*
 * Callback taking a single int each time the count changes.
 */
package app.meeting.event;

public interface CountListener {
   void onCountChanged(int count);
}
