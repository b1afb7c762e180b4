/*
 * Lets a dialog resume meeting audio. Its confirm action records an analytics event and asks the
 * given MeetingSession to resume audio. The extra, dismiss and cancel actions do nothing.
 */
package app.camera.control;

import app.util.DialogHelper;
import app.analytics.Analytics;

public class AudioFocusCallback implements DialogHelper.DialogCallback {
    public final MeetingSession meetingSession;

    public AudioFocusCallback(MeetingSession meetingSession) {
        this.meetingSession = meetingSession;
    }

    @Override
    public void onAction() {
        Analytics.trackEvent("Audio Focus Loss Resumed");
        meetingSession.resumeAudio();
    }

    @Override
    public void onExtra() {
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
    }
}
