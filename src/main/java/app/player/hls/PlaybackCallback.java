/*
 * Callback pair for when playback becomes ready and when it is released.
 */
package app.player.hls;

public interface PlaybackCallback {

    void onReady();

    void onRelease();
}
