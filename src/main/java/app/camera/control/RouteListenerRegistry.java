/*
 * Holds recording-state listeners and sends recording start and stop events to each of them in
 * list order.
 */
package app.camera.control;

import app.meeting.listeners.RecordingListeners;
import app.meeting.event.MeetingMarkerListener;

import java.util.ArrayList;

public class RouteListenerRegistry implements RecordingListeners, MeetingMarkerListener {
    public ArrayList<RecordingListeners.RecordingStateListener> listeners = new ArrayList<>();

    public void notifyListenersStarted() {
        // The list is a plain ArrayList, so a listener that adds or removes a listener during this
        // loop causes a ConcurrentModificationException.
        for (RecordingListeners.RecordingStateListener listener : listeners) {
            listener.onRecordingStarted();
        }
    }

    public void notifyListenersStopped() {
        for (RecordingListeners.RecordingStateListener listener : listeners) {
            listener.onRecordingStopped();
        }
    }
}
