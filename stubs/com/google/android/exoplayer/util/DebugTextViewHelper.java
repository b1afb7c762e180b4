// Stand-in for ExoPlayer r1's DebugTextViewHelper: only its Provider is used.
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.BandwidthMeter;

public final class DebugTextViewHelper {
    /**
     * Cannot be built, unlike the library's text helper.
     */
    private DebugTextViewHelper() {
    }

    public interface Provider {
        long getCurrentPosition();

        Format getFormat();

        BandwidthMeter getBandwidthMeter();

        CodecCounters getCodecCounters();
    }
}
