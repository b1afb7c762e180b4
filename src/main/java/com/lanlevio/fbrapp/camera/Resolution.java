/*
 * Mutable holder pairing a width and height with a Capture.AspectRatio; the constructor sets all
 * three and the setters change any of them later, with nothing checking that the ratio matches the
 * dimensions.
 */
package com.lanlevio.fbrapp.camera;

public final class Resolution {

    private int width;
    private int height;
    private Capture.AspectRatio aspectRatio;

    public Resolution(int width, int height, Capture.AspectRatio aspectRatio) {
        this.width = width;
        this.height = height;
        this.aspectRatio = aspectRatio;
    }

    public final Capture.AspectRatio getAspectRatio() {
        return aspectRatio;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final void setAspectRatio(Capture.AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    public final void setWidth(int width) {
        this.width = width;
    }
}
