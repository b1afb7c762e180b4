/*
 * Turns DEPTH16 frames from an ImageReader into a per-pixel mask the size of the capture, where 0
 * marks depth near a tracked subject distance and 100 marks depth beyond it. onImageAvailable
 * hands each depth frame to storeDepthMask, which first calls getMidPoint to update the subject
 * distance from a small centre window, then thresholds every pixel against it. Each new mask is
 * averaged with the two previous masks and blurred, so values between 0 and 100 appear at edges
 * and during changes. getMask serves the stored mask, resampled to whatever size the caller asks
 * for.
 */
package com.lanlevio.fbrapp.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.ImageReader;
import android.util.Log;

import java.nio.ShortBuffer;

public class DepthFrameAvailableListener implements ImageReader.OnImageAvailableListener, MaskProvider {

    public static final String LOG_TAG = DepthFrameAvailableListener.class.getName();
    /**
     * Depth units added to the midpoint to form the far limit tested in depthInRange.
     */
    public static int MAX_DISTANCE_INTERVAL = 600;

    public Capture mCapture;
    /**
     * Current and previous mask, both width*height of the capture with values 0..100;
     * storeDepthMask replaces them on each frame and averages new pixels with both.
     */
    public byte[] depthMask;
    public byte[] depthMaskP2;
    public int DEFAULT_MIDPOINT = 450;
    public int DEFAULT_TOLERANCE = 250;
    public int MIDPOINT_MAX = 1200;
    public int MIDPOINT_SAMPLE_RADIUS = 5;
    /**
     * The two most recent smoothed midpoints; both start at 0, so the first few frames are pulled
     * low by the three-way average in getMidPoint.
     */
    public int midpoint;
    public int midpointP2;

    public DepthFrameAvailableListener(Context context, Capture capture) {
        mCapture = capture;
        depthMask = new byte[mCapture.width() * mCapture.height()];
        depthMaskP2 = new byte[mCapture.width() * mCapture.height()];
    }

    /**
     * Returns 1 when the sample has non-negative confidence and its depth lies under both midPoint
     * + frontTolerance and midPoint + MAX_DISTANCE_INTERVAL. The smaller of the two limits
     * decides, so with tolerance 250 the front limit applies.
     */
    private byte depthInRange(float value, int depth, int midPoint, int frontTolerance) {
        boolean isValidPoint = value >= 0;
        boolean isInsideFrontRange = depth < midPoint + frontTolerance;
        boolean isInsideBackRange = depth < midPoint + MAX_DISTANCE_INTERVAL;

        return (byte) (isValidPoint && isInsideFrontRange && isInsideBackRange ? 1 : 0);
    }

    /**
     * Maps depth beyond midPoint + frontTolerance linearly onto 0..100 across `range` units,
     * clamped at 100; samples with confidence at or below 0.1 give 100. Example: midPoint 450,
     * tolerance 250, range 200, depth 800 gives distance 100, scale 0.5, mask 50.
     */
    public int clampedRange(float value, int depth, int midPoint, int frontTolerance,
                             int range) {
        boolean isValidPoint = value > 0.1;
        int mask = 100;

        if (isValidPoint) {

            int distanceFromMidpoint = Math.max(depth - (midPoint + frontTolerance), 0);
            int distanceFraction = (int) Math.min(distanceFromMidpoint, range);
            float scale = (100f / range);
            mask = (int) (scale * distanceFraction);
        }

        return mask;
    }

    /**
     * Averages the depth of confident samples in a square around the image centre, falls back to
     * DEFAULT_MIDPOINT if none qualify or the average exceeds MIDPOINT_MAX, then smooths across
     * frames.
     */
    private int getMidPoint(android.media.Image image) {

        final int c_width = image.getWidth();
        final int c_height = image.getHeight();
        final int x_center = c_width / 2;
        final int y_center = c_height / 2;
        final int radius = MIDPOINT_SAMPLE_RADIUS;
        final int x_min = x_center - radius;
        final int x_max = x_center + radius;
        final int y_min = y_center - radius;
        final int y_max = y_center + radius;
        final ShortBuffer depthBuffer = image.getPlanes()[0].getBuffer().asShortBuffer();

        int total = 0;
        int count = 0;
        // The exclusive upper bounds make the window 2*radius square: 10x10 samples with the
        // default radius of 5.
        for (int y = y_min; y < y_max; y++) {
            for (int x = x_min; x < x_max; x++) {
                final int depthSample = depthBuffer.get(y * image.getWidth() + x);

                final float depthRange = (float) (depthSample & 0x1FFF);
                // Depth confidence samples range from being 100%
                // confidence in a measurement to 0% confidence.
                final int depthConfSample = (depthSample >> 13) & 0x7;
                // Confidence code 0 counts as full confidence, and codes 1..7 map to 0..6/7. With
                // the 0.1 threshold below, only code 1 (0.0) is rejected; code 2 gives 0.143 and
                // passes.
                final float depthPercentage = depthConfSample == 0 ? 1.f : (depthConfSample - 1) / 7.f;
                if (depthPercentage > 0.1) {
                    total = total + (int) depthRange;
                    count = count + 1;
                }
            }
        }
        int average;
        if (count > 0){
            average = (int) (total / count);
        } else {
            average = DEFAULT_MIDPOINT;
        }

        if (average > MIDPOINT_MAX) {
            average = DEFAULT_MIDPOINT;
        }


        // Integer mean of this frame's average and the two previous midpoints. Example: an average
        // of 600 on the first frame gives (600+0+0)/3 = 200, and the next frame gives
        // (600+200+0)/3 = 266.
        int smoothOutFrameToFrame = (int)((average + midpoint + midpointP2)/3);
        midpointP2 = midpoint;
        midpoint = smoothOutFrameToFrame;
        return midpoint;
    }

    /**
     * Resample the stored depth mask to the given size
     * @param w width of the resulting mask
     * @param h height of the resulting mask
     * @return the resampled mask
     */
    private byte[] getScaledDepthMask(int w, int h){
        int width = mCapture.width();
        int height = mCapture.height();
        byte[] dst = new byte[w*h];
        // Nearest-neighbour step sizes: dx steps source rows per destination row and dy steps
        // source columns per destination column. Scaling 640x480 to 320x240 gives 2.0 for both, so
        // destination row 239 reads source row 478.
        float dx = (float)height/(float)h;
        float dy = (float)width/(float)w;
        for(int i = 0; i < h; i++) {
            for(int j = 0; j < w; j++) {
                int dstPos = j + i * w;
                int srcPosX = Math.round(j * dy);
                int srcPosY = Math.round(i * dx);
                int srcPos = srcPosY * width + srcPosX;
                // Rounding can point past the last source row; such reads are clamped to the final
                // mask byte instead of throwing.
                if (srcPos >=  depthMask.length){
                    srcPos = depthMask.length - 1;
                }
                dst[dstPos] = depthMask[srcPos];
            }
        }
        return dst;
    }

    private void storeDepthMask(android.media.Image image){

        final int captureWidth = mCapture.width();
        final int captureHeight = mCapture.height();
        Long t0 = System.currentTimeMillis();
        final int depthWidth = image.getWidth();
        final int depthHeight = image.getHeight();
        byte[] tempDepthMask = new byte[captureWidth*captureHeight];

        final ShortBuffer depthBuffer = image.getPlanes()[0].getBuffer().asShortBuffer();
        int midPoint = getMidPoint(image);
        int frontTolerance = DEFAULT_TOLERANCE;
        // Skips equal numbers of depth rows at top and bottom to centre the capture height.
        // Example: a depth height of 480 and a capture height of 360 start reading at row 60.
        int yShift = (depthHeight - captureHeight)/2;
        for (int y = 0; y < mCapture.height(); y++) {
            for (int x = 0; x < depthWidth; x++) {
                // The mask is indexed with the depth width but sized with the capture width, so
                // the depth width must equal the capture width.
                final int maskPos = y * depthWidth + x;
                final int depthSample = depthBuffer.get((y + yShift) * depthWidth + x);

                final short depthRange = (short) (depthSample & 0x1FFF);
                // Depth confidence samples range from being 100%
                // confidence in a measurement to 0% confidence.
                final short depthConfSample = (short) ((depthSample >> 13) & 0x7);
                final float depthPercentage = depthConfSample == 0 ? 1.f : (depthConfSample - 1) / 7.f;

                // The midpoint passed here already includes the tolerance. Example: midpoint 450
                // and tolerance 250 pass 700, so a pixel counts as near when its depth is under
                // 950.
                byte depthInBounds = depthInRange(depthPercentage,
                        depthRange,
                        midPoint + frontTolerance,
                        frontTolerance);

                int pix = depthInBounds==1?0:100;

                // Near pixels contribute 0 and far pixels 100, averaged with the two previous
                // masks. Example: a pixel that turns far after two near frames becomes (100+0+0)/3
                // = 33, and reaches 100 only after three far frames.
                tempDepthMask[maskPos] = (byte) ((pix + (depthMask[maskPos] & 0xFF) + (depthMaskP2[maskPos] & 0xFF)) / 3);
            }
        }
        // Keep the previous mask for frame-to-frame smoothing
        depthMaskP2 = depthMask;
        // With r = 1, boxesForGauss yields one box of width 5, so this is a single box blur of
        // radius 2. It also overwrites tempDepthMask, which is discarded afterwards.
        depthMask = FastBlur.blurBytesRough(tempDepthMask,
                captureWidth,
                captureHeight, 1);

        Long t1 = System.currentTimeMillis();
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            android.media.Image depthImage = reader.acquireNextImage();

            if (depthImage != null) {
                try {
                    // Frames in any format other than DEPTH16 are acquired and closed without
                    // touching the mask.
                    if (depthImage.getFormat() == ImageFormat.DEPTH16) {
                        storeDepthMask(depthImage);
                    }
                } finally {
                    // Closing in finally returns the image to the reader even when storeDepthMask
                    // throws; the exception is then logged below.
                    depthImage.close();
                }
            }
        } catch (Exception exception) {
            Log.e(LOG_TAG, "Failed to acquireNextImage: " + exception.getMessage());
        }
    }

    @Override
    public byte[] getMask(int width, int height) {
        return getScaledDepthMask(width, height);
    }
}
