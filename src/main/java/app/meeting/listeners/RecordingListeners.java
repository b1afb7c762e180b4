/*
 * Start and stop callbacks for meeting recording, which RecordingPromptPlayer implements.
 */
package app.meeting.listeners;

public interface RecordingListeners {

    interface RecordingStateListener {
        void onRecordingStarted();

        void onRecordingStopped();
    }
}
