// Stand-in for ExoPlayer r1's TimeRange: a span of available media time.
package com.google.android.exoplayer;

public interface TimeRange {
}
