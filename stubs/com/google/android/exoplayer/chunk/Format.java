// Stand-in for ExoPlayer r1's chunk Format: the properties of one media format.
package com.google.android.exoplayer.chunk;

public class Format {
    public final int width;
    public final int height;
    public final int bitrate;
    public final float frameRate;
    public final int audioChannels;

    public Format(int width, int height, int bitrate, float frameRate, int audioChannels) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.audioChannels = audioChannels;
    }
}
