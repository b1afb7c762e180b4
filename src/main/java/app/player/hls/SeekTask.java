/*
 * Runnable that seeks the handler's HLS engine to a fixed position in milliseconds; the engine is
 * read when the task runs, and a null engine makes it do nothing.
 */
package app.player.hls;

import com.pelrarex.Base.primetime.player.PlayerHandler;

public final class SeekTask implements Runnable {

    public final PlayerHandler player;
    public final long position;

    public SeekTask(PlayerHandler player, long position) {
        this.player = player;
        this.position = position;
    }

    @Override
    public final void run() {
        PlayerEngine playerEngine = player.hlsPlayer;
        if (playerEngine != null) {
            playerEngine.exoPlayer.seekTo(position);
        }
    }
}
