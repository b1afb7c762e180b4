/*
 * Shows a camera preview on a TextureView and keeps its transform matrix in step with the view
 * size, the display orientation and the preview resolution from a Capture. The view is its own
 * SurfaceTextureListener, so each surface event first updates the stored size, buffer size and
 * transform, then goes to every listener added through registerCustomSurfaceTextureListener.
 * Transform work is posted to the view's queue and skipped while no CameraReference is set, and
 * mCapture must be non-null by then. waitUntilSurfaceTextureAvailable blocks a caller until the
 * surface exists or 3000 ms pass, released from onSurfaceTextureAvailable through a shared
 * volatile latch.
 */
package com.lanlevio.fbrapp.camera;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Upper bound in milliseconds for waitUntilSurfaceTextureAvailable; when it expires the wait
     * returns even though the surface is not ready.
     */
    public static final int GRACEFUL_LATCH_TIMEOUT = 3000;
    private static final String TAG = CameraTextureView.class.getSimpleName();

    public PreviewAspectOption mPreviewAspectOption = PreviewAspectOption.FILL;

    private int mOrientation;
    private int mViewWidth;
    private int mViewHeight;
    private Matrix mPreviewMatrix;
    private CameraReference mCurrentCamera;
    private Capture mCapture;

    private List<TextureView.SurfaceTextureListener> mSurfaceListenersList;
    /**
     * Set only while a caller waits in waitUntilSurfaceTextureAvailable; volatile so a latch
     * published by the waiting thread is seen by the thread running onSurfaceTextureAvailable.
     */
    private volatile CountDownLatch mSurfaceAvailableLatch;

    public enum PreviewAspectOption {
        FIT, FILL
    }

    public enum SurfaceTextureListenerEvent {
        AVAILABLE, SIZE_CHANGED, UPDATED, DESTROYED
    }

    public CameraTextureView(Context context, Capture capture, CameraReference currentCameraRef){
        super(context);
        mCapture = capture;
        mCurrentCamera = currentCameraRef;

        mSurfaceListenersList = new ArrayList<>();
        // Outside code must use registerCustomSurfaceTextureListener, because
        // setSurfaceTextureListener would replace this view as the single listener and stop its
        // size and transform updates.
        setSurfaceTextureListener(this);
    }

    public void setCamera(CameraReference cameraRef) {
        mCurrentCamera = cameraRef;
        // A non-null camera lets the posted transform update run; it returns early while the
        // reference is null.
        updateTransform();
    }

    public void setCapture(Capture capture) {
        mCapture = capture;
    }

    public void setOrientation(int displayOrientation) {
        this.mOrientation = displayOrientation;
        updateTransform();
    }

    /* TextureView Listener Methods */

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "Surface Texture Available");
        updateViewSize(width, height);

        // make sure surface available time is short lived
        if (mSurfaceAvailableLatch != null) {
            mSurfaceAvailableLatch.countDown();
            // Clearing the field after release makes the next wait create a fresh latch instead of
            // reusing one already at zero.
            mSurfaceAvailableLatch = null;
        }

        dispatchCustomSurfaceTextureListenerEvent(surface, SurfaceTextureListenerEvent.AVAILABLE, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        updateViewSize(width, height);
        dispatchCustomSurfaceTextureListenerEvent(surface, SurfaceTextureListenerEvent.SIZE_CHANGED, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        dispatchCustomSurfaceTextureListenerEvent(surface, SurfaceTextureListenerEvent.DESTROYED);
        // Returning false leaves releasing the SurfaceTexture to the app rather than the view; the
        // return values of forwarded listeners are ignored.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        dispatchCustomSurfaceTextureListenerEvent(surface, SurfaceTextureListenerEvent.UPDATED);
    }

    private void dispatchCustomSurfaceTextureListenerEvent(SurfaceTexture surface, SurfaceTextureListenerEvent event) {
        // Destroyed and updated events carry no size, so zeros are passed and never reach a
        // listener method.
        dispatchCustomSurfaceTextureListenerEvent(surface, event,0, 0);
    }

    private void dispatchCustomSurfaceTextureListenerEvent(SurfaceTexture surface, SurfaceTextureListenerEvent event, int width, int height) {
        for (TextureView.SurfaceTextureListener listener : mSurfaceListenersList) {
            switch (event) {
                case AVAILABLE:
                    listener.onSurfaceTextureAvailable(surface, width, height);
                    break;
                case SIZE_CHANGED:
                    listener.onSurfaceTextureSizeChanged(surface, width, height);
                    break;
                case DESTROYED:
                    listener.onSurfaceTextureDestroyed(surface);
                    break;
                case UPDATED:
                    listener.onSurfaceTextureUpdated(surface);
                    break;
            }
        }
    }

    public void registerCustomSurfaceTextureListener(SurfaceTextureListener listener){
        mSurfaceListenersList.add(listener);
    }

    public void unregisterCustomSurfaceTextureListener(SurfaceTextureListener listener) {
        // ArrayList allows duplicates, so a listener registered twice is called twice and removing
        // it once leaves one copy.
        mSurfaceListenersList.remove(listener);
    }

    /* View Helper Methods */

    private void updateTransform(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        updatedTransformForPreview();
    }

    /**
     * The buffer is resized to the preview resolution before the transform is recomputed for the
     * new view size.
     */
    private void updateViewSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
        updateBufferSize();
        updateTransform();
    }

    private void updateTransform(){
        // Posting defers the work to the view's UI thread, and the run reads mViewWidth and
        // mViewHeight when it executes, so several quick changes all use the latest size.
        post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentCamera == null) {
                    return;
                }

                updateTransform(mViewWidth, mViewHeight);
            }
        });
    }

    private void updatedTransformForPreview() {

        // Reads the Capture directly, so a null mCapture here would throw inside the posted
        // runnable.
        int previewWidth = mCapture.previewWidth();
        int previewHeight = mCapture.previewHeight();
        int viewWidth = mViewWidth;
        int viewHeight = mViewHeight;
        int rotation = orientationToSurfaceRotation(mOrientation);

        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        //Rotate horizontally to fit texture in landscape mode
        //Rotation 0 is considered as landscape
        if (rotation == Surface.ROTATION_0 ||
                rotation == Surface.ROTATION_180) {

            // External cameras are scaled vertically about the centre: with a 16:9 capture (1.77)
            // and a 1280x960 view, scaleY = 1/1.77*1280/960 ≈ 0.75, so the image shrinks to three
            // quarters of the view height.
            if(mCurrentCamera.isFacingExternal()) {

                float scaleY = 1.0f / (float)mCapture.aspectRatio().asFloat*
                                                    (float)viewWidth/(float)viewHeight;
                matrix.postScale(1, scaleY, centerX, centerY);

            } else {

                // Other cameras get the correction horizontally: with 1.77 and a 1920x1080 view,
                // scaleX = 1/1.77*1080/1920 ≈ 0.32.
                float scaleX = 1.0f / (float)mCapture.aspectRatio().asFloat*
                                                    (float)viewHeight/(float)viewWidth;
                matrix.postScale(scaleX, 1, centerX, centerY);
            }

        } else if (rotation == Surface.ROTATION_90 ||
                    rotation == Surface.ROTATION_270) {
            //Rotate vertically to fit texture in portrait mode

            float scale = Math.max(
                              (float) viewHeight / previewHeight,
                              (float) viewWidth / previewWidth);

            // In portrait the preview is scaled to cover the view: with a 1080x1920 view and a
            // 1280x720 preview, scale = max(1920/720, 1080/1280) = max(2.67, 0.84) = 2.67.
            RectF previewRect = new RectF(0, 0, previewWidth, previewHeight);

            previewRect.offset(centerX - previewRect.centerX(), centerY - previewRect.centerY());
            // setRectToRect maps the view rectangle onto the preview rectangle centred on the same
            // point, undoing the texture's stretch to the view; the post-scale about the centre
            // then enlarges it to cover the view, cropping the overflow.
            matrix.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.FILL);
            matrix.postScale(scale, scale, centerX, centerY);
        }

        // Any other rotation value leaves the matrix as identity.
        setTransform(matrix);
    }

    private void updateBufferSize() {

        SurfaceTexture surfaceTexture = getSurfaceTexture();

        if (null != surfaceTexture) {
            // Only size events call this, and they arrive with a texture, so the null branch
            // covers calls made before the surface exists.
            surfaceTexture.setDefaultBufferSize(mCapture.previewWidth(), mCapture.previewHeight());
        }
    }

    //Android OS Utilities

    private int orientationToSurfaceRotation(int orientation) {
        // Maps degrees to Surface rotation constants: 0 to ROTATION_0, 90 to 1 (ROTATION_90), 180
        // to 2, 270 to 3; values that are not a multiple of 90 truncate, so 100 becomes 1.
        return orientation == 0 ? Surface.ROTATION_0 : orientation / 90;
    }

    //Use to wait for surface texture to be available and call methods it depends on i.e. updateTransform and updateBufferSize
    public void waitUntilSurfaceTextureAvailable() {

        if (!isAvailable()) {

            CountDownLatch latch = new CountDownLatch(1);
            // Published before the second isAvailable check, so a surface that appears between the
            // two checks is caught by that check or counts this latch down.
            mSurfaceAvailableLatch = latch;

            Log.i(TAG, " Waiting for Surface Texture to be available");
            try {
                if (!isAvailable()) {
                    // Returns after the timeout even if the surface never arrives, so callers may
                    // still get a null getSurfaceTexture.
                    latch.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
                }
            } catch (InterruptedException e) {
                // An interrupt is logged and the method returns at once, without the surface.
                e.printStackTrace();
            }
        }
    }
}
