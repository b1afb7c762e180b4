// Stand-in for ExoPlayer r1's MediaCodecTrackRenderer: a renderer that would decode with MediaCodec.
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {
    /**
     * Never updated here, unlike the library's renderer, which counts while decoding.
     */
    public final CodecCounters codecCounters = new CodecCounters();

    public interface EventListener {
        void onDecoderInitializationError(DecoderInitializationException e);

        void onCryptoError(MediaCodec.CryptoException e);

        void onDecoderInitialized(String decoderName, long elapsedRealtimeMs, long initializationDurationMs);
    }

    public static class DecoderInitializationException extends Exception {
        public DecoderInitializationException(String message) {
            super(message);
        }
    }
}
