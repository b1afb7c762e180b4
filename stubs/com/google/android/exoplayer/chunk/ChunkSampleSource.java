// Stand-in for ExoPlayer r1's ChunkSampleSource: only its load event listener is used.
package com.google.android.exoplayer.chunk;

import java.io.IOException;

public final class ChunkSampleSource {
    /**
     * Cannot be built here, unlike the library's source, whose constructors are public.
     */
    private ChunkSampleSource() {
    }

    public interface EventListener {
        void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                           long mediaStartTimeMs, long mediaEndTimeMs);

        void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                             long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        void onLoadCanceled(int sourceId, long bytesLoaded);

        void onLoadError(int sourceId, IOException e);

        void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs);

        void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs);
    }
}
