/*
 * Runnable that starts playback and then schedules a seek to the given position, hiding the
 * overlay first for video players; it does nothing if the handler has no HLS engine when it runs.
 */
package app.player.hls;

import com.pelrarex.Base.primetime.player.PlayerHandler;

public final class PlayTask implements Runnable {

    public final PlayerHandler player;
    public final long position;

    public PlayTask(PlayerHandler player, long position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public final void run() {
        if (player.hlsPlayer != null) {
            if (player.playerType == PlayerHandler.PlayerType.VIDEO) {
                player.setOverlayVisible(false);
            }
            player.hlsPlayer.exoPlayer.setPlayWhenReady(true);
            player.scheduleDelayedSeek(position, false);
        }
    }
}
