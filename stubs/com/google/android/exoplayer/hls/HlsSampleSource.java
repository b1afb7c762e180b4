// Stand-in for ExoPlayer r1's HlsSampleSource: the sample source the renderers read from.
package com.google.android.exoplayer.hls;

import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.chunk.ChunkSampleSource;

public final class HlsSampleSource {
    public final HlsChunkSource chunkSource;

    public HlsSampleSource(HlsChunkSource chunkSource, DefaultLoadControl loadControl, int bufferSizeContribution,
                           Handler eventHandler, EventListener eventListener, int eventSourceId) {
        // Only the chunk source is kept and nothing is loaded, unlike the library's source.
        this.chunkSource = chunkSource;
    }

    public interface EventListener extends ChunkSampleSource.EventListener {
    }
}
