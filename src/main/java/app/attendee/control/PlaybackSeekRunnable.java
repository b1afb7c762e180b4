/*
 * Runnable that applies a stored seek position when run. It routes the position to the cast
 * manager while a cast device name is set, and to the local video player otherwise.
 */
package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

public final class PlaybackSeekRunnable implements Runnable {
    public final AttendeeActivity activity;
    /**
     * The target is chosen when run executes, not at construction, so a cast session that starts
     * or ends in between changes where the seek goes.
     */
    public final long seekPosition;

    public PlaybackSeekRunnable(AttendeeActivity activity, long seekPosition) {
        this.activity = activity;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void run() {
        // If cast is connected then seek through the cast manager, else seek the local player
        final AttendeeActivity activity = this.activity;
        final long seekPosition = this.seekPosition;
        if (activity.castDeviceName != null) {
            activity.castManager.seekTo(seekPosition);
        } else {
            // On the local path the seek is scheduled on the player with false as the second
            // argument rather than applied directly.
            activity.videoPlayer.scheduleDelayedSeek(seekPosition, false);
        }
    }
}
