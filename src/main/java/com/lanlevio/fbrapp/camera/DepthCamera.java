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

    @Override
    public void configurePreviewBuilder() throws CameraAccessException {
        mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        mPreviewBuilder.addTarget(mPreviewReader.getSurface());
        mPreviewBuilder.set(CaptureRequest.JPEG_ORIENTATION, Camera.ORIENTATIONS.get(2));
        mPreviewBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, mCapture.fpsRange());
    }

    /**
     * The cast holds because setupSurfacesAndListeners() installs a DepthFrameAvailableListener.
     */
    public MaskProvider getMaskProvider() {
        return (DepthFrameAvailableListener) mFrameAvailableListener;
    }

    @Override
    public List<Surface> getTargetSurfaces() {
        return Arrays.asList(mPreviewReader.getSurface());
    }

    @Override
    public void setupSurfacesAndListeners() {
        // Size and format come from mCapture rather than fixed constants.
        mPreviewReader = ImageReader.newInstance(mCapture.width(), mCapture.height(), mCapture.imageFormat(), 2 /* maxImages */);
        mFrameAvailableListener = new DepthFrameAvailableListener(mContext, mCapture);
        mPreviewReader.setOnImageAvailableListener(mFrameAvailableListener, mBackgroundHandler);
    }

    @Override
    public void setOrientation(int orientation) {

    }
}
