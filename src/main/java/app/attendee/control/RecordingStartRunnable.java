/*
 * Runnable that starts or resumes playback when run. It goes through the cast client while a cast
 * device name is set, and through the local video player otherwise.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class RecordingStartRunnable implements Runnable {
    public final AttendeeActivity activity;

    public RecordingStartRunnable(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // While casting, hand playback to the cast client; otherwise use the local player
        final AttendeeActivity activity = this.activity;
        if (activity.castDeviceName != null) {
            // While casting, play is sent only when a playback controller exists and pendingStop
            // is set; otherwise nothing happens, and the local player is not used as a fallback.
            if (activity.castManager.playbackController != null && activity.castManager.pendingStop) {
                activity.castManager.playbackController.play(activity.castManager.apiClient);
            }
        } else {
            activity.videoPlayer.scheduleStartStreaming(false);
        }
    }
}
