// Stand-in for ExoPlayer r1's StreamingDrmSessionManager: only its event listener is used.
package com.google.android.exoplayer.drm;

public final class StreamingDrmSessionManager {
    private StreamingDrmSessionManager() {
    }

    public interface EventListener {
        void onDrmKeysLoaded();

        void onDrmSessionManagerError(Exception e);
    }
}
