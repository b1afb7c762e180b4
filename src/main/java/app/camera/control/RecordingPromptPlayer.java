/*
 * Queues spoken IVR prompts as recording starts and stops. The prompt depends on whether a start
 * was seen before and on state, which flips to Idle on each start and back to Active on each stop.
 */
package app.camera.control;

import com.pelrarex.Base.util.IVRUtils.IVRRawFiles;

import app.ivr.IVRManager;
import app.meeting.listeners.RecordingListeners;

public final class RecordingPromptPlayer implements RecordingListeners.RecordingStateListener {
    public boolean recordingActive = false;
    public final IVRManager ivrManager;
    public SessionState state = SessionState.Active.instance;

    public RecordingPromptPlayer(IVRManager iVRManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iVRManager, "ivrManager");
        this.ivrManager = iVRManager;
    }

    @Override
    public void onRecordingStarted() {
        // The first start queues RECORDING_ON. After a stop, state is Active, so the next start
        // queues RECORDING_STARTED. A second start with no stop between finds Idle and queues
        // nothing.
        if (!this.recordingActive) {
            this.ivrManager.queuePrompt(IVRRawFiles.RECORDING_ON);
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(this.state, SessionState.Active.instance)) {
            this.ivrManager.queuePrompt(IVRRawFiles.RECORDING_STARTED);
        }
        this.recordingActive = true;
        this.state = SessionState.Idle.instance;
    }

    @Override
    public void onRecordingStopped() {
        // A stop queues RECORDING_STOPPED only after a start; recordingActive stays true
        // afterward, so later starts never replay RECORDING_ON.
        if (this.recordingActive && kotlin.jvm.internal.Intrinsics.areEqual(this.state, SessionState.Idle.instance)) {
            this.ivrManager.queuePrompt(IVRRawFiles.RECORDING_STOPPED);
        }
        this.state = SessionState.Active.instance;
        this.recordingActive = true;
    }
}
