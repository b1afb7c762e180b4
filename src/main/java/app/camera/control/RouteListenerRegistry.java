package app.camera.control;

import app.meeting.listeners.RecordingListeners;
import app.meeting.event.MeetingMarkerListener;

import java.util.ArrayList;

/**
 * Listeners must not be added or removed from inside onStart or onStop, because the loops iterate
 * the plain ArrayList directly.
 */
public class RouteListenerRegistry implements RecordingListeners, MeetingMarkerListener {
    public ArrayList<RecordingListeners.Listener> listeners = new ArrayList<>();

    public void dispatchStart() {
        for (RecordingListeners.Listener listener : listeners) {
            listener.onStart();
        }
    }

    public void dispatchStop() {
        for (RecordingListeners.Listener listener : listeners) {
            listener.onStop();
        }
    }
}
