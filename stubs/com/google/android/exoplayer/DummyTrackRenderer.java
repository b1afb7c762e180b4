// Stand-in for ExoPlayer r1's DummyTrackRenderer: fills an empty renderer slot.
package com.google.android.exoplayer;

public final class DummyTrackRenderer extends TrackRenderer {
}
