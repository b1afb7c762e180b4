// Stand-in for ExoPlayer r1's ExoPlayer: a plain player that keeps play/prepare/seek/track state and hands messages to its renderers; it decodes nothing.
package com.google.android.exoplayer;

import java.util.concurrent.CopyOnWriteArrayList;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_PREPARING = 2;
    int STATE_BUFFERING = 3;
    int STATE_READY = 4;
    int STATE_ENDED = 5;
    int TRACK_DISABLED = -1;

    interface Listener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayWhenReadyCommitted();

        void onPlayerError(ExoPlaybackException error);
    }

    interface ExoPlayerComponent {
        void handleMessage(int messageType, Object message) throws ExoPlaybackException;
    }

    void addListener(Listener listener);

    void prepare(TrackRenderer... renderers);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    int getSelectedTrack(int rendererIndex);

    void setSelectedTrack(int rendererIndex, int trackIndex);

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getBufferedPosition();

    void sendMessage(ExoPlayerComponent target, int messageType, Object message);

    void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message);

    void release();

    final class Factory {
        private Factory() {
        }

        public static ExoPlayer newInstance(int rendererCount, int minBufferMs, int minRebufferMs) {
            return new Local(rendererCount);
        }
    }

    /** The state-keeping player behind Factory.newInstance. */
    final class Local implements ExoPlayer {
        private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        private final int[] selectedTracks;
        private boolean playWhenReady;
        private int state = STATE_IDLE;
        private long positionMs;

        Local(int rendererCount) {
            selectedTracks = new int[rendererCount];
        }

        private void notifyState() {
            for (Listener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        }

        @Override public void addListener(Listener listener) { listeners.add(listener); }

        @Override public void prepare(TrackRenderer... renderers) {
            // Goes straight to ready and ignores the renderers, unlike the library's player, which
            // passes through preparing and buffering first.
            state = STATE_READY;
            notifyState();
        }

        @Override public void setPlayWhenReady(boolean playWhenReady) {
            if (this.playWhenReady != playWhenReady) {
                this.playWhenReady = playWhenReady;
                notifyState();
                for (Listener listener : listeners) {
                    listener.onPlayWhenReadyCommitted();
                }
            }
        }

        @Override public boolean getPlayWhenReady() { return playWhenReady; }

        @Override public int getPlaybackState() { return state; }

        @Override public int getSelectedTrack(int rendererIndex) { return selectedTracks[rendererIndex]; }

        @Override public void setSelectedTrack(int rendererIndex, int trackIndex) { selectedTracks[rendererIndex] = trackIndex; }

        /**
         * The position moves only on a seek and never advances with playback, unlike the library's
         * player; the buffered position below returns this same value.
         */
        @Override public void seekTo(long positionMs) { this.positionMs = positionMs; }

        @Override public long getCurrentPosition() { return positionMs; }

        @Override public long getBufferedPosition() { return positionMs; }

        @Override public void sendMessage(ExoPlayerComponent target, int messageType, Object message) {
            // Delivers on the caller's thread before returning, where the library's player hands
            // the message to its playback thread.
            try {
                target.handleMessage(messageType, message);
            } catch (ExoPlaybackException e) {
                for (Listener listener : listeners) {
                    listener.onPlayerError(e);
                }
            }
        }

        @Override public void blockingSendMessage(ExoPlayerComponent target, int messageType, Object message) {
            sendMessage(target, messageType, message);
        }

        @Override public void release() {
            state = STATE_IDLE;
            listeners.clear();
        }
    }
}
