/*
 * Mutable holder for a maximum width, height and frame rate. The constructor takes them in the
 * order width, height, frame rate, which differs from the order the fields are declared. No range
 * checks are made, so zero or negative values are stored as given.
 */
package com.lanlevio.fbrapp.utils;

public final class VideoCapabilityInfo {
    private int maxFps;
    private int maxHeight;
    private int maxWidth;

    public VideoCapabilityInfo(int maxWidth, int maxHeight, int maxFps) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.maxFps = maxFps;
    }

    public final int getMaxFps() {
        return this.maxFps;
    }

    public final int getMaxHeight() {
        return this.maxHeight;
    }

    public final int getMaxWidth() {
        return this.maxWidth;
    }

    public final void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public final void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public final void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
