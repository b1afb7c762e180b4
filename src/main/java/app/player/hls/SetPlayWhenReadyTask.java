/*
 * Runnable that pauses the handler's HLS engine: ExoPlayer always receives false, and the flag
 * only decides whether a video player shows the paused overlay text. Nothing happens when no
 * engine is attached.
 */
package app.player.hls;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.player.PlayerHandler;

public final class SetPlayWhenReadyTask implements Runnable {

    public final PlayerHandler player;
    public final boolean playWhenReady;

    public SetPlayWhenReadyTask(PlayerHandler player, boolean playWhenReady) {
        this.player = player;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final void run() {
        if (player.hlsPlayer != null) {
            if (player.playerType == PlayerHandler.PlayerType.VIDEO && playWhenReady) {
                player.showOverlayText(true, player.context.getString(R.string.video_share_paused));
            }
            player.hlsPlayer.exoPlayer.setPlayWhenReady(false);
        }
    }
}
