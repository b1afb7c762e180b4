// Stand-in for ExoPlayer r1's CodecCounters: decoder counts of a renderer (nothing is decoded here).
package com.google.android.exoplayer;

public final class CodecCounters {
}
