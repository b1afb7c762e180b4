// Stand-in for ExoPlayer r1's HlsChunkSource: the playlist and data source an HLS sample source reads from.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

public final class HlsChunkSource {
    public final String playlistUrl;
    public final HlsPlaylist playlist;

    public HlsChunkSource(boolean isMaster, DefaultUriDataSource dataSource, String playlistUrl, HlsPlaylist playlist,
                          DefaultHlsTrackSelector trackSelector, BandwidthMeter bandwidthMeter,
                          PtsTimestampAdjusterProvider timestampAdjusterProvider, int adaptiveMode) {
        this.playlistUrl = playlistUrl;
        this.playlist = playlist;
    }
}
