/*
 * Builds a Matrix that fits the camera preview to the TextureView and applies it, reading sizes,
 * the orientation index and the aspect ratio from the shared PreviewUtils. Indices 1 and 3 centre
 * the buffer rectangle on the view, map the view rectangle onto it, scale up by the larger size
 * ratio and rotate. Indices 0 and 2 only stretch the width. Nothing is applied when the
 * TextureView is null.
 */
package app.util;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.TextureView;

import com.pelrarex.Base.util.PreviewUtils;

public final class PreviewTransformRunnable implements Runnable {
    public final PreviewUtils previewUtils;

    @Override
    public final void run() {
        PreviewUtils previewUtils = this.previewUtils;
        int surfaceWidth = previewUtils.surfaceWidth;
        int surfaceHeight = previewUtils.surfaceHeight;
        int previewWidth = previewUtils.capture.previewWidth();
        int previewHeight = previewUtils.capture.previewHeight();
        int orientation = previewUtils.orientation;
        // map the orientation index (0..3) to degrees
        int rotation = 0;
        // An index outside 0..3 leaves rotation at 0 and takes the unrotated branch.
        if (orientation != 0) {
            if (orientation != 1) {
                if (orientation != 2) {
                    if (orientation == 3) {
                        rotation = 270;
                    }
                } else {
                    rotation = 180;
                }
            } else {
                rotation = 90;
            }
        }
        Matrix matrix = new Matrix();
        // Fill scale. A 1080x1920 surface and a 640x480 preview give max(1920/480, 1080/640) =
        // max(4.0, 1.6875) = 4.0.
        float larger = (float) Math.max(((float) surfaceHeight) / ((float) previewHeight), ((float) surfaceWidth) / ((float) previewWidth));
        RectF source;
        if (rotation == 90 || rotation == 270) {
            // For 90 and 270 the rectangle keeps previewWidth as its width; otherwise width and
            // height are swapped, but only the rotated branch uses this rectangle.
            source = new RectF(0.0f, 0.0f, (float) previewWidth, (float) previewHeight);
        } else {
            source = new RectF(0.0f, 0.0f, (float) previewHeight, (float) previewWidth);
        }
        RectF previewRect = new RectF(0.0f, 0.0f, (float) surfaceWidth, (float) surfaceHeight);
        float viewWidthCenter = previewRect.centerX();
        float viewHeightCenter = previewRect.centerY();
        if (rotation != 0) {
            if (rotation == 90 || rotation == 270) {
                source.offset(viewWidthCenter - source.centerX(), viewHeightCenter - source.centerY());
                matrix.setRectToRect(previewRect, source, Matrix.ScaleToFit.FILL);
                matrix.postScale(larger, larger, viewWidthCenter, viewHeightCenter);
                // (orientation - 2) * 90 gives -90 for index 1 and 90 for index 3.
                matrix.postRotate((float) ((orientation - 2) * 90), viewWidthCenter, viewHeightCenter);
            } else if (rotation == 180) {
                // Horizontal-only scale of surfaceHeight / (ratio * surfaceWidth). A ratio of 0.75
                // with a 1920 high, 1080 wide surface gives 1920 / (0.75 * 1080) ≈ 2.37.
                matrix.postScale((((1.0f / previewUtils.capture.aspectRatio().asFloat) * ((float) surfaceHeight)) / ((float) surfaceWidth)) * 1.0f, 1.0f, viewWidthCenter, viewHeightCenter);
            }
        } else {
            matrix.postScale((((1.0f / previewUtils.capture.aspectRatio().asFloat) * ((float) surfaceHeight)) / ((float) surfaceWidth)) * 1.0f, 1.0f, viewWidthCenter, viewHeightCenter);
        }
        TextureView textureView = previewUtils.textureView;
        if (textureView != null) {
            textureView.setTransform(matrix);
        }
    }

    public PreviewTransformRunnable(PreviewUtils previewUtils) {
        this.previewUtils = previewUtils;
    }
}
