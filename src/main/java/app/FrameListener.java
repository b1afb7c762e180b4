package app;

import android.media.Image;
import android.media.ImageReader;

import com.pelrarex.Base.CameraManager;

public final class FrameListener implements ImageReader.OnImageAvailableListener {
    public final CameraManager cameraManager;

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image image;
        if (imageReader != null) {
            // acquireLatestImage returns null when no new frame is queued.
            image = imageReader.acquireLatestImage();
        } else {
            image = null;
        }

        if (image != null) {
            try {
                cameraManager.mediaProvider.provideCameraFrame(image);
            } finally {
                // Closing returns the buffer to the reader, even when providing the frame throws.
                // Held images count toward its maximum and block further frames.
                image.close();
            }
        }
    }

    public FrameListener(CameraManager cameraManager) {
        super();
        this.cameraManager = cameraManager;
    }
}
