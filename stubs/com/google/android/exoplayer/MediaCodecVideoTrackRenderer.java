// Stand-in for ExoPlayer r1's MediaCodecVideoTrackRenderer: keeps the output surface it is sent; draws nothing.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer.hls.HlsSampleSource;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    public Surface surface;

    /**
     * Every argument is ignored and no frame is drawn to the surface, unlike the library's
     * renderer.
     */
    public MediaCodecVideoTrackRenderer(Context context, HlsSampleSource source, MediaCodecSelector selector,
                                        int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler,
                                        EventListener eventListener, int maxDroppedFrameCountToNotify) {
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }

    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void onDroppedFrames(int count, long elapsed);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onDrawnToSurface(Surface surface);
    }
}
