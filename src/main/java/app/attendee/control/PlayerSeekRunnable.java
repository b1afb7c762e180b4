/*
 * Runnable that, when run, sends a stored seek position to the cast manager or restarts local
 * video playback, depending on the cast and player state at that moment.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class PlayerSeekRunnable implements Runnable {
    public final AttendeeActivity activity;
    public final long seekPosition;

    public PlayerSeekRunnable(AttendeeActivity activity, long seekPosition) {
        this.activity = activity;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void run() {
        final AttendeeActivity activity = this.activity;
        final long seekPosition = this.seekPosition;

        // Casting takes the seek only when a cast device name is set and a local video player
        // exists and reports itself active. In every other case, including a null player, playback
        // restarts without the stored position.
        if (activity.castDeviceName != null && activity.videoPlayer != null && activity.videoPlayer.isPlayerActive()) {
            activity.castManager.seekTo(seekPosition);
        } else {
            activity.startVideoPlayback(false);
        }
    }
}
