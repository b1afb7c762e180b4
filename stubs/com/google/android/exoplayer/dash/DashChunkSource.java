// Stand-in for ExoPlayer r1's DashChunkSource: only its event listener is used.
package com.google.android.exoplayer.dash;

import com.google.android.exoplayer.TimeRange;

public final class DashChunkSource {
    private DashChunkSource() {
    }

    public interface EventListener {
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }
}
