/*
 * Runnable that resumes playback by calling the handler's startPlayerInternal with true.
 */
package app.player.hls;

import com.pelrarex.Base.primetime.player.PlayerHandler;

public final class ResumeTask implements Runnable {

    public final PlayerHandler player;

    public ResumeTask(PlayerHandler player) {
        this.player = player;
    }

    @Override
    public final void run() {
        player.startPlayerInternal(true);
    }
}
