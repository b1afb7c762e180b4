// Stand-in for ExoPlayer r1's TrackRenderer: one track's renderer, receiving player messages.
package com.google.android.exoplayer;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
