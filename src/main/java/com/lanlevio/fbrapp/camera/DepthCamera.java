/*
 * Specializes Camera for a depth stream: the preview request targets only the ImageReader surface,
 * uses the frame rate range from mCapture and installs a DepthFrameAvailableListener, which also
 * serves as the mask provider.
 */
package com.lanlevio.fbrapp.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.view.Surface;

import java.util.Arrays;
import java.util.List;

public class DepthCamera extends Camera {

    public static final String TAG = Camera.class.getName();

    public DepthCamera(Context context, Capture capture, CameraReference reference) {
        super(context, capture, reference);
    }

    /**
     * Unlike Camera2's preview, this request has no display surface, so frames reach only the
     * reader.
     */
    @Override
    public void configurePreviewBuilder() throws CameraAccessException {
        mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        mPreviewBuilder.addTarget(mPreviewReader.getSurface());
        mPreviewBuilder.set(CaptureRequest.JPEG_ORIENTATION, Camera.ORIENTATIONS[2]);
        // The auto-exposure frame rate range comes from the Capture passed to the constructor.
        mPreviewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mCapture.fpsRange());
    }

    /**
     * The cast holds because createListener() installs a DepthFrameAvailableListener.
     */
    public MaskProvider getMaskProvider() {
        return (DepthFrameAvailableListener) mFrameAvailableListener;
    }

    /**
     * A single surface, matching the reader-only request built in configurePreviewBuilder.
     */
    @Override
    public List<Surface> getTargetSurfaces() {
        return Arrays.asList(mPreviewReader.getSurface());
    }

    /**
     * The base class's setupImageReaderListener makes the reader from mCapture's size and format.
     */
    @Override
    public ImageReader.OnImageAvailableListener createListener() {
        mFrameAvailableListener = new DepthFrameAvailableListener(mContext, mCapture);
        return mFrameAvailableListener;
    }

    /**
     * Overridden to do nothing, so orientation changes never reach the depth listener.
     */
    @Override
    public void setOrientation(int orientation) {

    }
}
