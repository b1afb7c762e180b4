/*
 * Callbacks for player lifecycle events: ready, completed, stopped, seeked, buffering, switched
 * and play-when-ready changes, each tagged with the PlayerHandler player type it concerns.
 */
package app.player.hls;

import com.pelrarex.Base.primetime.player.PlayerHandler;

public interface PlayerTypeListener {

    void onPlayerReady(PlayerHandler.PlayerType playerType);

    void onPlayerCompleted(PlayerHandler.PlayerType playerType);

    void onPlayerStopped(PlayerHandler.PlayerType playerType);

    void onPlayerSeeked(PlayerHandler.PlayerType playerType);

    void onPlayerPlayWhenReady(PlayerHandler.PlayerType playerType, boolean playWhenReady);

    void onPlayerBuffering(PlayerHandler.PlayerType playerType);

    void onPlayerSwitched(PlayerHandler.PlayerType playerType);
}
