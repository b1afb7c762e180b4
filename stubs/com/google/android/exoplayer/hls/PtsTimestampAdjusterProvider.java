// Stand-in for ExoPlayer r1's PtsTimestampAdjusterProvider: shares timestamp offsets between HLS chunks.
package com.google.android.exoplayer.hls;

public final class PtsTimestampAdjusterProvider {
}
