// Stand-in for ExoPlayer r1's MediaCodecSelector: which decoder a renderer would pick.
package com.google.android.exoplayer;

public interface MediaCodecSelector {
    MediaCodecSelector DEFAULT = new MediaCodecSelector() {
    };
}
