package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class PlaybackResumeRunnable implements Runnable {
    public final AttendeeActivity activity;
    public final long seekPosition;

    public PlaybackResumeRunnable(AttendeeActivity activity, long seekPosition) {
        this.activity = activity;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void run() {
        // If cast is connected then seek through the cast manager, else start the local player at the position
        final AttendeeActivity activity = this.activity;
        final long seekPosition = this.seekPosition;
        if (activity.castDeviceName != null) {
            activity.castManager.seekTo(seekPosition);
        } else {
            // videoPlayer must exist when no cast device is named; local playback starts from
            // seekPosition.
            activity.videoPlayer.scheduleDelayedPlay(false, seekPosition);
        }
    }
}
