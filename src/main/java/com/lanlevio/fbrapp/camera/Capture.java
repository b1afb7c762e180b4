/*
 * Holds the settings for one camera stream: a capture resolution, a possibly different preview
 * resolution, an ImageFormat constant and a frame-rate range, plus static preset factories. The
 * camera classes size buffers and previews from the preview size, while the view transform uses
 * the capture resolution's aspect ratio.
 */
package com.lanlevio.fbrapp.camera;

import android.graphics.ImageFormat;
import android.util.Range;

public class Capture {

    public enum AspectRatio {
        /**
         * Approximate width-to-height ratios; the view transform divides by asFloat, so 16:9
         * counts as 1.77, not 1.777.
         */
        Ratio4by3(1.33f), Ratio16by9(1.77f);

        public float asFloat;
        AspectRatio(float asFloat) {
            this.asFloat = asFloat;
        }
    }

    private Resolution previewResolution;
    private Resolution resolution;
    private int imageFormat;
    private Range<Integer> fpsRange;

    public Capture(Resolution resolution, int imageFormat, Range fpsRange) {
        // The same Resolution object serves as both capture and preview size.
        this(resolution, resolution, imageFormat, fpsRange);
    }

    public Capture(Resolution resolution, Resolution previewResolution, int imageFormat, Range fpsRange) {

        this.resolution = resolution;
        this.previewResolution = previewResolution;
        this.imageFormat = imageFormat;
        this.fpsRange = fpsRange;
    }

    public AspectRatio aspectRatio() {
        // Taken from the capture resolution; previewAspectRatio gives the preview one.
        return resolution.getAspectRatio();
    }

    public int width() { return resolution.getWidth(); }

    public int height() { return resolution.getHeight(); }

    public int previewWidth() { return previewResolution.getWidth(); }

    public int previewHeight() { return previewResolution.getHeight(); }

    public int imageFormat() { return imageFormat; }

    public Range<Integer> fpsRange() { return fpsRange; }

    public AspectRatio previewAspectRatio() { return previewResolution.getAspectRatio(); }

    public static Capture default720Capture() {
        // Every preset uses YUV_420_888, a 15 to 30 fps range and a preview equal to the capture
        // size.
        return new Capture(new Resolution(1280, 720, AspectRatio.Ratio16by9), ImageFormat.YUV_420_888, new Range(15, 30));
    }

    public static Capture default1080pCapture() {
        return new Capture(new Resolution(1920, 1080, AspectRatio.Ratio16by9), ImageFormat.YUV_420_888, new Range(15, 30));
    }

    public static Capture default480Capture() {
        // 848x480 is tagged 16:9 because 848/480 ≈ 1.77.
        return new Capture(new Resolution(848, 480, AspectRatio.Ratio16by9), ImageFormat.YUV_420_888, new Range(15, 30));
    }

    public static Capture defaultSDCapture() {
        return new Capture(new Resolution(640, 480, AspectRatio.Ratio4by3), ImageFormat.YUV_420_888, new Range(15, 30));
    }

}
