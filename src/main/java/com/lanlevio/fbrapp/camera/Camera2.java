/*
 * Opens one camera by numeric id, shows its preview in a TextureView and feeds 640x480 YUV frames
 * from an ImageReader to a FrameAvailableListener that forwards them to a Fiber. Two handler
 * threads share the work: open and close tasks run one at a time on the open/close thread, while
 * camera, session and reader callbacks run on the background thread. Each open or close task
 * blocks its thread on a latch until the matching callback fires or the timeout passes, so an open
 * posted after a close starts only after that close finished. initialize() must run before any
 * open, because it creates the threads, the reader, the listener and mPreviewSize.
 */
package com.lanlevio.fbrapp.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import com.lanlevio.fiberapi.Fiber;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Camera2 based capture.
 * The preview is rendered to a TextureView, while frames of 640x480 are delivered through an ImageReader
 * to the FrameAvailableListener.
 *
 * Opening and closing of the camera is done on a dedicated handler thread. Before opening, the camera is
 * checked for a 640x480 output size; the capture session is created once the camera device has been opened.
 */
public class Camera2 extends CameraDevice.StateCallback implements TextureView.SurfaceTextureListener {

    public static final String TAG = Camera2.class.getName();

    /**
     * Labels that getName() appends after "facing".
     */
    public static final String FRONT = "front";
    public static final String BACK = "back";
    public static final String FORWARD_DEPTH = "forward depth";
    public static final String REAR_DEPTH = "rear depth";
    public static final String EXTERNAL = "external";
    public static final String SAMSUNG_S10_VARIANTS = "SM-G97";
    /**
     * Used for both the ImageReader and mPreviewSize; a camera whose SurfaceTexture output sizes
     * lack 640x480 is refused in executeOpenCamera.
     */
    public final static int CAPTURE_WIDTH = 640;
    public final static int CAPTURE_HEIGHT = 480;


    public TextureView mCameraTextureView;
    public Handler mBackgroundHandler;
    public HandlerThread mBackgroundThread;
    public CameraDevice mCameraDevice;
    public Context mContext;
    public ImageReader mPreviewReader;
    public CameraCaptureSession mPreviewSession;
    public Size mPreviewSize;
    public CaptureRequest.Builder mPreviewBuilder;
    public Surface mPreviewSurface;
    public int mOrientation;
    public int mCurrentCameraFacing;
    /**
     * Milliseconds; the bound for the surface, open and close waits.
     */
    public static final int GRACEFUL_LATCH_TIMEOUT = 3000;
    public static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    public int mCurrentSensorOrientation;
    public FrameAvailableListener mFrameAvailableListener;
    public CameraManager mCameraManager;

    public Handler mCameraOpenCloseHandler;
    public HandlerThread mCameraOpenCloseThread;
    /**
     * Volatile because the open/close thread sets these latches, while callbacks on the background
     * thread count them down and clear them.
     */
    public volatile CountDownLatch mCloseDoneSignal;
    public volatile CountDownLatch mOpenDoneSignal;

    public TextureView.SurfaceTextureListener mSurfaceListener;
    /**
     * Created only when executeOpenCamera finds the TextureView unavailable;
     * onSurfaceTextureAvailable releases it.
     */
    public CountDownLatch mSurfaceAvailableLatch;
    /**
     * Lets turnCameraState skip an open request while the camera is already marked on.
     */
    public boolean mIsCameraOn = false;

    //Note all the orientations seem to be relative to the display !!
    static {
        //Orientation conversion from device to Image
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        // Keys are the Surface.ROTATION_* values 0 to 3, so ORIENTATIONS.get(2) in startPreview
        // gives 270.
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }


    /**
     * The context must be an Activity, since configureTransform and executeOpenCamera cast it to
     * one.
     */
    public Camera2(Context context) {
        mContext = context;
        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
    }


    /*********************** Private Methods **************************************************************/

    private void closePreviewSession()
    {
        // Each step is guarded separately, so a session that fails to stop still gets closed and
        // the builder and Surface are still released.
        try {
            if (mPreviewSession != null) {
                try {
                    mPreviewSession.stopRepeating();
                    mPreviewSession.abortCaptures();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                // Reached even when stopRepeating or abortCaptures threw.
                mPreviewSession.close();
                mPreviewSession = null;
            }
        } catch (final NullPointerException e) {
            e.printStackTrace();
        }

        // The builder is dropped here, so startPreview builds a new one for each session.
        if ( mPreviewBuilder != null && mPreviewReader != null) {
        // Remove surfaces from target
            mPreviewBuilder.removeTarget(mPreviewReader.getSurface());
            mPreviewBuilder = null;
        }

        if ( mPreviewSurface != null )
        {
            // Only the Surface wrapper is released; the SurfaceTexture still belongs to the
            // TextureView.
            mPreviewSurface.release();
            mPreviewSurface = null;
        }
    }

    /**
     * Maps the 640x480 buffer onto the view for the current display rotation; it does nothing
     * until initialize() has set mPreviewSize.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (null == mCameraTextureView || null == mContext || null == mPreviewSize) {
            return;
        }
        final int rotation = ((Activity) mContext).getWindow().getWindowManager().getDefaultDisplay().getRotation();
        final Matrix matrix = new Matrix();
        final RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // Width and height are swapped because at 90 and 270 degrees the buffer lies sideways
        // relative to the display.
        final RectF bufferRectf = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        final float centerX = viewRect.centerX();
        final float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRectf.offset(centerX - bufferRectf.centerX(), centerY - bufferRectf.centerY());
            matrix.setRectToRect(viewRect, bufferRectf, Matrix.ScaleToFit.FILL);
            // The larger ratio makes the image fill the view. For a 1080x1920 view: max(1920/480,
            // 1080/640) = max(4.0, 1.6875) = 4.0.
            final float scale = Math.max(
                    (float) viewHeight / mPreviewSize.getHeight(),
                    (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) gives 90*(1-2) = -90 degrees and ROTATION_270 (3) gives +90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        mCameraTextureView.setTransform(matrix);
    }

    /**
     * Runs on the open/close thread, or on the caller's thread from deInitialize() when that
     * thread is not running.
     */
    private void executeClose()
    {
        Log.i(TAG, "Closing camera " + mCameraDevice);
        closePreviewSession();
        // When no device is open, only the preview cleanup runs, so no onClosed follows.
        if (null != mCameraDevice) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
    }

    /**
     * Runs on the open/close thread, so the waits below block only later open and close tasks. A
     * true result means openCamera was requested; onOpened then continues into startPreview.
     */
    private boolean executeOpenCamera(final int id)
    {
        Log.i(TAG, "Opening camera " + getName(id));

        if ( mContext == null || ((Activity) mContext).isFinishing() )
        {
            Log.e(TAG, "Opening Camera failed ");
            return false;
        }

        // The wait ends after 3000 ms even if no surface arrives, and the open then goes ahead.
        if ( !mCameraTextureView.isAvailable() )
        {
            mSurfaceAvailableLatch = new CountDownLatch(1);
            Log.i(TAG, " Waiting for Surface Texture to be available");
            try {
                mSurfaceAvailableLatch.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }

        CameraCharacteristics characteristics = null;
        try {
            characteristics = mCameraManager.getCameraCharacteristics(Integer.toString(id));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        if (characteristics == null) {
            return false;
        }

        mCurrentSensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        mCurrentCameraFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

        if ( mCurrentCameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            Log.i(TAG, "Rotation " + mOrientation + " Sensor orientation " + mCurrentSensorOrientation
                    + " Set to fiber " + ((mOrientation + mCurrentSensorOrientation) % 360));
            // Example: display 90 and sensor 270 give (90+270)%360 = 0.
            mFrameAvailableListener.setOrientation((mOrientation + mCurrentSensorOrientation) % 360);
        }
        else if ( mCurrentCameraFacing == CameraCharacteristics.LENS_FACING_BACK)
        {
            // Adding 360 keeps the result non-negative: sensor 90 and display 270 give
            // (90-270+360)%360 = 180.
            int rotation = ( (mCurrentSensorOrientation - mOrientation) + 360 ) % 360;
            Log.i(TAG, "Rotation " + mOrientation + " Sensor orientation " + mCurrentSensorOrientation + " Set to fiber " + rotation );
            mFrameAvailableListener.setOrientation( rotation );
        }

        // The camera has to support the expected capture resolution
        if ( !Arrays.asList(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                .getOutputSizes(SurfaceTexture.class)).contains(mPreviewSize) )
        {
            Log.e(TAG, " Expected Capture Resolution not found !!");
            return false;
        }

        try {
            final String cameraId = Integer.toString(id);
            if ( ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED )
            {
                // The device callbacks in this class are delivered on the background thread.
                mCameraManager.openCamera(cameraId, this, mBackgroundHandler);
                return true;
            }
            Log.e(TAG, "Permission not available to open camera");
            return false;
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "Opening Camera has an Exception " + e);
            e.printStackTrace();
            return false;
        }
    }

    private int getPixelFormat()
    {
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        if ( currentApiVersion >= Build.VERSION_CODES.LOLLIPOP)
            return ImageFormat.YUV_420_888;
        else
            return ImageFormat.YUV_420_888;
    }

    /**
     * Returns true once the task is posted, not when the camera is open; false only when the
     * threads are not running.
     */
    private boolean openCamera(final int id) {

        if ( mCameraOpenCloseHandler == null )
        {
            Log.e(TAG, "!!! No one to handle the opening of Camera, unexpected entry " );
            return false;
        }

        mCameraOpenCloseHandler.post(new Runnable() {
            @Override
            public void run() {
                // The latch is published before the open starts, so a quick onConfigured cannot
                // miss it.
                final CountDownLatch openDoneSignal = new CountDownLatch(1);
                mOpenDoneSignal = openDoneSignal;
                executeOpenCamera(id);

                try {
                    // Holds the open/close thread until the session is configured or fails, or
                    // until 3000 ms pass.
                    openDoneSignal.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        return true;
    }

    private void setUpCaptureRequestBuilder(CaptureRequest.Builder builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
    }

    /**
     * Must run before the ImageReader listener and openCamera use mBackgroundHandler.
     */
    private void startBackgroundThreads() {
        Log.i(TAG, "Starting the smart background threads");
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());

        mCameraOpenCloseThread = new HandlerThread("CameraOpenClose");
        mCameraOpenCloseThread.start();
        mCameraOpenCloseHandler = new Handler(mCameraOpenCloseThread.getLooper());
    }

    /**
     * Called from onOpened on the background thread; it needs both an open device and an available
     * TextureView.
     */
    private void startPreview() {
        if ( mCameraDevice == null ||
             mCameraTextureView.isAvailable() == false)
        {
            Log.e(TAG, "!!! Preview wont be displayed, Texture Available ? " + mCameraTextureView.isAvailable()  );
            return;
        }

        try {
            //Just in case any old preview was active
            closePreviewSession();

            final SurfaceTexture surfaceTexture = mCameraTextureView.getSurfaceTexture();

            // Makes the preview surface buffers match the 640x480 capture size.
            surfaceTexture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());

            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);

            mPreviewSurface = new Surface(surfaceTexture);

            // Add the surface where the preview is displayed
            mPreviewBuilder.addTarget(mPreviewSurface);

            // Add the ImageReader surface that receives the frames
            mPreviewBuilder.addTarget(mPreviewReader.getSurface());

            // This is ORIENTATIONS at key 2 (ROTATION_180), which is 270.
            mPreviewBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS.get(2));

            // The session must list the same two surfaces that the request targets.
            mCameraDevice.createCaptureSession(Arrays.asList(mPreviewSurface, mPreviewReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(final CameraCaptureSession cameraCaptureSession) {
                            Log.i(TAG, "Capture Session created" );
                            // When the session is ready, we start displaying the preview.
                            mPreviewSession = cameraCaptureSession;

                            updatePreview();
                            // Read into a local first, because the field is volatile and may be
                            // changed by the open/close thread.
                            final CountDownLatch openDoneSignal = mOpenDoneSignal;
                            if (openDoneSignal != null) {
                                openDoneSignal.countDown();
                            }
                            mOpenDoneSignal = null;
                        }

                        @Override
                        public void onConfigureFailed(final CameraCaptureSession cameraCaptureSession) {
                            Log.e(TAG,  "!!! Creating Capture Session failed due to internal error " );
                            final CountDownLatch openDoneSignal = mOpenDoneSignal;
                            if (openDoneSignal != null) {
                                openDoneSignal.countDown();
                            }
                            mOpenDoneSignal = null;
                        }
                    }, mBackgroundHandler
            );

        } catch (final CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void stopBackgroundThread() {

        // quitSafely lets messages already due finish, and join waits for each thread to end
        // before the fields are cleared.
        if ( mBackgroundThread != null && mBackgroundHandler != null ) {
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            } finally {
                mBackgroundThread = null;
                mBackgroundHandler = null;
            }
        }

        if ( mCameraOpenCloseThread != null && mCameraOpenCloseHandler != null )
        {
            mCameraOpenCloseThread.quitSafely();
            try {
                mCameraOpenCloseThread.join();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            } finally {
                mCameraOpenCloseThread = null;
                mCameraOpenCloseHandler = null;
            }
        }
    }


    /**
     * Needs mPreviewSession, which onConfigured sets just before calling this.
     */
    private void updatePreview () {

        if (null == mCameraDevice) {
            return;
        }
        try {
            setUpCaptureRequestBuilder(mPreviewBuilder);

            // No capture callback is given; frames reach the app only through the ImageReader
            // listener.
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null,
                    mBackgroundHandler);
        } catch (final CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /*********************** Public Methods **************************************************************/

    public void closeCamera() {

        // Fails quietly when initialize() has not run or deInitialize() has already stopped the
        // threads.
        if ( mCameraOpenCloseHandler == null )
        {
            Log.e(TAG, "!!! No one to handle the close Camera, unexpected entry " );
            return;
        }

        mCameraOpenCloseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Even with no device open, the preview session and Surface are still released.
                if (mCameraDevice == null) {
                    executeClose();
                    return;
                }

                // Set before executeClose so that onClosed, on the background thread, can count it
                // down.
                final CountDownLatch closeDoneSignal = new CountDownLatch(1);
                mCloseDoneSignal = closeDoneSignal;
                executeClose();

                try {
                    // Holds later tasks, such as the open posted by switchTo, until onClosed fires
                    // or 3000 ms pass.
                    closeDoneSignal.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (final InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Drops pending open/close tasks, closes on the open/close thread and waits for that close,
     * then stops both threads. The reader is closed
     * only after the threads have been joined.
     */
    public void deInitialize() {
        Log.i(TAG, " DeInitialize Camera2");

        // Queued open and close tasks are dropped first; a task already running is still allowed
        // to finish.
        if (mCameraOpenCloseHandler != null) {
            mCameraOpenCloseHandler.removeCallbacksAndMessages(null);
            final CountDownLatch closed = new CountDownLatch(1);
            mCameraOpenCloseHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeClose();
                    closed.countDown();
                }
            });
            try {
                // Waits with no timeout, unlike the other waits. This executeClose sets no close
                // latch, so it does not wait for onClosed.
                closed.await();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            executeClose();
        }

        // The threads are joined before the reader closes, so no reader callback is still running
        // when it does.
        stopBackgroundThread();

        if (null != mPreviewReader) {
            mPreviewReader.close();
            mPreviewReader = null;
        }
    }

    public TextureView getCameraTextureView() {
        return mCameraTextureView;
    }

    /**
     * Returns null when the characteristics cannot be read.
     */
    public String getName(int id) {
        CameraCharacteristics characteristics = null;
        try {
            characteristics = mCameraManager.getCameraCharacteristics(
                    Integer.toString(id));
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        if (characteristics == null) {
            return null;
        }

        int facing = 0;
        // On models whose name contains this prefix, a camera that reports DEPTH_OUTPUT is
        // labelled a depth camera.
        if ( Build.MODEL.contains(SAMSUNG_S10_VARIANTS))
        {
            // On these models, depth cameras are detected through the available capabilities
            int[] availableCapabilities =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            boolean isDepthVsPrimary = false;
            for(int effect : availableCapabilities) {
                if(effect == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT)
                {
                    isDepthVsPrimary = true;
                    Log.i(TAG, "Depth Camera detected");
                }
            }
            if (isDepthVsPrimary) {
                facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                // Example: id 2, facing 1 gives "Camera2 2, facing rear depth".
                String result = new String(new StringBuilder().append("Camera2 ").append(id).
                        append(", facing ").append(facing == 0 ?  FORWARD_DEPTH: REAR_DEPTH));
                return result;
            }
        }

        facing = characteristics.get(CameraCharacteristics.LENS_FACING);
        // LENS_FACING 0 is front and any other value is labelled back. Example: id 0, facing 1
        // gives "Camera2 0, facing back".
        String result = new String(new StringBuilder().append("Camera2 ").append(id).append(", facing ").append(facing == 0 ? FRONT : BACK));
        return result;
    }

    /**
     * Returns 0 when the id list cannot be read.
     */
    public int getNumberOfCameras() {
        int numberOfCameras = 0;
        try {
            numberOfCameras = mCameraManager.getCameraIdList().length;
        } catch (CameraAccessException | SecurityException | AssertionError e) {
            Log.e(TAG, "getNumberOfCameras: getCameraIdList(): ", e);
        }
        return numberOfCameras;
    }

    /**
     * Must run before turnCameraState, switchTo or closeCamera; it creates the view, the threads
     * and the frame path.
     */
    public void initialize(final Fiber fiber) {
        Log.i(TAG, "Initialize Camera2");

        mCameraTextureView = new TextureView(mContext);
        mCameraTextureView.setSurfaceTextureListener(this);
        startBackgroundThreads();



        // Holds at most two images, so the listener must close each image it acquires for frames
        // to keep flowing.
        mPreviewReader = ImageReader.newInstance(CAPTURE_WIDTH, CAPTURE_HEIGHT, getPixelFormat(), 2 /* maxImages */);

        mFrameAvailableListener = new FrameAvailableListener(fiber);

        // The listener runs on the background thread, which startBackgroundThreads has just
        // created.
        mPreviewReader.setOnImageAvailableListener(mFrameAvailableListener, mBackgroundHandler);

        // A Size equal to the capture size, which executeOpenCamera checks against the camera's
        // output sizes.
        mPreviewSize = new Size(CAPTURE_WIDTH, CAPTURE_HEIGHT);
    }


    /**
     * Completes a close wait by counting down and clearing the latch; with no latch set, it only
     * logs.
     */
    @Override
    public void onClosed(CameraDevice camera) {
        Log.i(TAG, "onClosed " + camera);

        if (null != mCloseDoneSignal)
        {
            mCloseDoneSignal.countDown();
            mCloseDoneSignal = null;
        }
    }

    /**
     * Posted to the open/close thread so that this close is ordered with pending open and close
     * tasks.
     */
    @Override
    public void onDisconnected(final CameraDevice camDevice) {
        Log.i(TAG, "onDisconnected " + camDevice);

        if ( mCameraOpenCloseHandler == null )
        {
            Log.e(TAG, "!!! No one to handle the Close of Camera, unexpected entry " );
            return;
        }
        mCameraOpenCloseHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        camDevice.close();
                    }
                }
        );

    }


    /**
     * The error code is only logged; the device is closed the same way as on disconnect.
     */
    @Override
    public void onError(final CameraDevice camDevice, int error) {
        Log.e(TAG, "onError " + camDevice + " Error " + Integer.toString(error) + " Failed "  );

        if ( mCameraOpenCloseHandler == null )
        {
            Log.e(TAG, "!!! No one to handle the Close of Camera, unexpected entry " );
            return;
        }

        mCameraOpenCloseHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        camDevice.close();
                    }
                }
        );
    }

    /**
     * Runs on the background thread; keeping the device lets startPreview and executeClose use it.
     */
    @Override
    public void onOpened(final CameraDevice camera) {
        Log.i(TAG, "onOpened " + camera);

        mCameraDevice = camera;

        startPreview();
    }

    /**
     * Runs on the thread that owns the TextureView. It applies the transform, wakes an open
     * waiting for the surface, then forwards to the custom listener.
     */
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {
        Log.i(TAG, "Surface Texture Available");
        configureTransform(width, height);

        // The latch is cleared after its count reaches zero, so each waiting open is released only
        // once.
        if ( mSurfaceAvailableLatch != null)
        {
            mSurfaceAvailableLatch.countDown();
            mSurfaceAvailableLatch = null;
        }

        if (null != mSurfaceListener) {
            mSurfaceListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        if (null != mSurfaceListener) {
            mSurfaceListener.onSurfaceTextureDestroyed(surfaceTexture);
        }
        // Returning false leaves the SurfaceTexture unreleased by the TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, int width, int height) {
        configureTransform(width, height);

        if (null != mSurfaceListener) {
            mSurfaceListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {
        if (null != mSurfaceListener) {
            mSurfaceListener.onSurfaceTextureUpdated(surfaceTexture);
        }
    }

    /**
     * Lets other code receive the TextureView surface events after this class has handled them.
     */
    public void setCustomSurfaceTextureListener(final TextureView.SurfaceTextureListener surfaceTextureListener) {
        mSurfaceListener = surfaceTextureListener;
        return;
    }

    /**
     * Uses the same formulas as executeOpenCamera. Before any open, the default facing of 0 equals
     * LENS_FACING_FRONT, so the front formula runs with a sensor orientation of 0.
     */
    public void setOrientation(final int orientation) {
        mOrientation = orientation;
        if (mFrameAvailableListener != null) {

            if ( mCurrentCameraFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                Log.i(TAG, "setOrientation Rotation " + mOrientation + " Sensor orientation " + mCurrentSensorOrientation
                        + " Set to fiber " + ((mOrientation + mCurrentSensorOrientation) % 360));
                mFrameAvailableListener.setOrientation((mOrientation + mCurrentSensorOrientation) % 360);
            }
            else if ( mCurrentCameraFacing == CameraCharacteristics.LENS_FACING_BACK)
            {
                int rotation = ( (mCurrentSensorOrientation - mOrientation) + 360 ) % 360;
                Log.i(TAG, "setOrientation Rotation " + mOrientation + " Sensor orientation " + mCurrentSensorOrientation + " Set to fiber " + rotation );
                mFrameAvailableListener.setOrientation( rotation );
            }
        }
    }

    /**
     * closeCamera and openCamera both post to the open/close thread, so the open runs only after
     * the close has finished or timed out.
     */
    public boolean switchTo(final int id) {

        Log.i(TAG, "Switch to " + getName(id));

        closeCamera();
        return openCamera( id );
    }

    /**
     * Dropping queued tasks first means only the latest on or off request takes effect.
     */
    public void turnCameraState(boolean bOn, final int id) {

        if ( mCameraOpenCloseHandler != null )
            mCameraOpenCloseHandler.removeCallbacksAndMessages(null);

        //Drop pending requests and open only when the camera is not already on
        if ( bOn && !mIsCameraOn) {
            // Set before the open is posted, so a repeated on request posts no second open.
            mIsCameraOn = true;
            openCamera(id);
        } else if ( !bOn) {
            mIsCameraOn = false;
            closeCamera();
        }
    }

}
