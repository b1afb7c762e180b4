package com.lanlevio.fbrapp.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.core.content.ContextCompat;

import app.util.text.TextHelper;

import com.lanlevio.fiberapi.Fiber;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Camera2 wrapper that is its own device state callback. Device and frame callbacks run on one
 * background thread, while opening and closing run on a separate thread that waits on latches.
 * State changes are published through mCameraState.
 */
public class Camera extends CameraDevice.StateCallback {
    private static final String TAG = Camera.class.getName();

    /**
     * In milliseconds; used for both the open and close waits.
     */
    public static final int GRACEFUL_LATCH_TIMEOUT = 3000;
    public static final int[] ORIENTATIONS = {90, 0, 270, 180};

    public enum CameraState {OPENED, CLOSED};

    /**
     * Device callbacks as events: OPENED, CLOSED, DISCONNECTED and ERROR.
     */
    public enum CameraEvent {OPENED, CLOSED, DISCONNECTED, ERROR};

    public PublishSubject<CameraEvent> mCameraEvent = PublishSubject.create();

    /**
     * Set only by turnCameraState.
     */
    public boolean mIsCameraOn = false;

    /**
     * The current Camera reference subject
     */
    public BehaviorSubject<CameraReference> mCurrentCamera = BehaviorSubject.create();
    /**
     * Starts CLOSED; it moves to OPENED only when a capture session has been configured.
     */
    public BehaviorSubject<CameraState> mCameraState = BehaviorSubject.createDefault(CameraState.CLOSED);

    public Capture mCapture;

    /**
     * The size the camera is expected to deliver frames at
     */
    public Size mPreviewSize;

    /**
     * Additional handler and thread for opening and closing camera.
     */
    public Handler mCameraOpenCloseHandler;
    public HandlerThread mCameraOpenCloseThread;


    /**
     * Additional handler and thread for handling the background activities of camera
     */
    public Handler mBackgroundHandler;
    public HandlerThread mBackgroundThread;

    /**
     * Latch for surface availability
     */
    public CountDownLatch mSurfaceAvailableLatch;

    /**
     * Latch signalled when opening the camera completes
     */
    public CountDownLatch mOpenDoneSignal;

    /**
     * Latch signalled when closing the camera completes
     */
    public CountDownLatch mCloseDoneSignal;

    /**
     * To Access the manager service of the camera
     */
    public CameraManager mCameraManager;

    /**
     * The opened camera device
     */
    public CameraDevice mCameraDevice;

    /**
     * The Subset of Camera device's "Preview" session
     */
    public CameraCaptureSession mPreviewSession;

    /**
     * The preview reader which listens to incoming frames from the preview surface buffers
     */
    public ImageReader mPreviewReader;

    /**
     * Context of camera
     */
    public Context mContext;

    /**
     * A Preview builder for the session to set.
     */
    public CaptureRequest.Builder mPreviewBuilder;

    /**
     * The Frame Available Listener to be reused for the reset of the image reader
     */
    public ImageReader.OnImageAvailableListener mFrameAvailableListener;

    /**
     * Fiber object receiving the frames
     */
    public Fiber mFiber;

    /**
     * Orientation
     */
    public int mOrientation;

    /**
     * Texture view of the camera for fiber
     */
    public CameraTextureView mCameraTextureViewForFiber;


    public Camera(Context context, Capture capture, CameraReference currentCamera) {
        mContext = context;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        this.mCapture = capture;
        // Seeds the subject so getValue() returns this camera before any switch.
        this.mCurrentCamera.onNext(currentCamera);

        mPreviewSize = new Size(mCapture.previewWidth(), mCapture.previewHeight());
    }

    /**
     * No camera is current until switchTo or mCurrentCamera.onNext names one.
     */
    public Camera(Context context, Capture capture) {
        mContext = context;
        mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.mCapture = capture;
        mPreviewSize = new Size(mCapture.previewWidth(), mCapture.previewHeight());
    }

    public void initialize(Fiber fiber) {
        Log.i(TAG, "Initialize Camera");
        // mFiber must be set before createListener, which hands it to the new listener.
        mFiber = fiber;

        startBackgroundThreads();
        setupImageReaderListener(createListener());
        setupCameraTextureViewForFiber();
    }

    public void initialize(ImageReader.OnImageAvailableListener listener) {
        Log.i(TAG, "Initialize Camera");

        startBackgroundThreads();
        setupImageReaderListener(listener);
    }

    public void reInitializePreview(Capture capture) {
        reInitializePreview(capture, mFrameAvailableListener);
    }

    private void closePreviewSession() {
        try {
            if (mPreviewSession != null) {
                try {
                    // Failures to stop or abort are only logged; the session is still closed.
                    mPreviewSession.stopRepeating();
                    mPreviewSession.abortCaptures();
                } catch (CameraAccessException | IllegalStateException e) {
                    e.printStackTrace();
                }

                mPreviewSession.close();
                mPreviewSession = null;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (mPreviewBuilder != null && mPreviewReader != null) {
            mPreviewBuilder.removeTarget(mPreviewReader.getSurface());
            mPreviewBuilder = null;
        }
    }

    /**
     * Execute a transition from one camera session to other camera session.
     *
     * @param currentCamera
     */
    public boolean switchTo(CameraReference currentCamera) {
        Log.i(TAG, TextHelper.newBuilderWith("Switch to ").append(currentCamera.name()).toString());

        // The handler runs posted work in order, so this close runs (or its wait times out) before
        // the open below. The open reads the camera published in between.
        closeCamera();
        mCurrentCamera.onNext(currentCamera);

        return openCamera();
    }

    /**
     * Posts the opening of the camera to the open/close handler and waits for it to complete.
     */
    private boolean openCamera() {
        if (mCurrentCamera.getValue() == null) {
            Log.e(TAG, "openCamera-> " + "Current camera is null");
            return false;
        }

        if (mCameraOpenCloseHandler == null) {
            Log.e(TAG, "!!! No one to handle the opening of Camera, " + "unexpected entry ");
            return false;
        }

        mCameraOpenCloseHandler.post(new Runnable() {
            @Override
            public void run() {
                // Holds the open/close thread until the session callback counts this down or 3000
                // ms pass, so queued open and close work runs one at a time. Made before the open:
                // the callback can arrive on the background thread before executeOpenCamera returns.
                CountDownLatch openDone = mOpenDoneSignal = new CountDownLatch(1);
                executeOpenCamera();
                try {
                    openDone.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        // True only means the open was queued; the result of executeOpenCamera is not returned
        // here. Watch mCameraState for OPENED instead.
        return true;
    }

    /**
     * Actual camera opening is sorted out here
     *
     * @return
     */
    private boolean executeOpenCamera() {
        Log.i(TAG, TextHelper.newBuilderWith("Opening camera ").append(mCurrentCamera.getValue().name()).toString());

        //Sanity check, if context goes missing
        if(mContext == null) {
            Log.e(TAG, "Opening Camera failed ");
            return false;
        }

        //This is the setup, needed by other operations of callbacks
        setOrientation(mOrientation);

        //Validate if the camera device is capable of the resolution that we are trying to support
        Size[] resolutions =
                mCurrentCamera.getValue().streamConfigurationMap().getOutputSizes(mCapture.imageFormat());

        // A null size list skips this check. Otherwise mPreviewSize must equal one of the sizes
        // reported for the capture format.
        if((resolutions != null) && (Arrays.asList(resolutions).contains(mPreviewSize)) == false) {
            Log.e(TAG, " Expected Capture Resolution not found !!");
            return false;
        }

        try {
            if(ContextCompat.checkSelfPermission(mContext,
                    android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            {
                // Device callbacks on this object (onOpened, onClosed, onError, onDisconnected)
                // arrive on the background thread.
                mCameraManager.openCamera(mCurrentCamera.getValue().id(), this, mBackgroundHandler);
            } else {
                Log.e(TAG, "Permission not available to open camera");
                return false;
            }
        } catch (CameraAccessException | IllegalStateException | SecurityException e) {
            Log.e(TAG, "Opening Camera has an Exception " + e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public void setOrientation(int orientation) {
        //Store the orientation
        mOrientation = orientation;

        //Pass it to the texture view.
        if(mCameraTextureViewForFiber != null)
        mCameraTextureViewForFiber.setOrientation(mOrientation);

         //Fiber listens to the image reader callback, by updating the callback listener
        if ((mFrameAvailableListener != null) && (mCurrentCamera.getValue() != null)) {
            int fiberOrientation;

            //Combine the display orientation with the sensor orientation for the fiber module
            Integer sensorRotation = mCurrentCamera.getValue().sensorOrientation();

            if(mCurrentCamera.getValue().isFacingBack() == false) {
                // Front camera: the display rotation adds to the sensor rotation. For example,
                // display 90 and sensor 270 give (90 + 270) % 360 = 0.
                fiberOrientation = (mOrientation + sensorRotation) % 360;
            } else {
                // Back camera: the display rotation is subtracted, and adding 360 keeps the result
                // non-negative for inputs in 0..359. For example, sensor 90 and display 270 give
                // (90 - 270 + 360) % 360 = 180.
                fiberOrientation = (sensorRotation - mOrientation + 360) % 360;
            }

            TextHelper.newBuilderWith("setOrientation Rotation ").append(mOrientation)
                    .append(" Sensor orientation ").append(sensorRotation).append(" Set to fiber ").append(fiberOrientation)
                    .toString();

            ((FrameAvailableListener) mFrameAvailableListener).setOrientation(fiberOrientation);
        }
    }

    public ImageReader.OnImageAvailableListener createListener() {
        mFrameAvailableListener = new FrameAvailableListener(mFiber);
        return mFrameAvailableListener;
    }

    public void setupCameraTextureViewForFiber() {
        Log.i(TAG, "Create Camera Texture view");

        if (mCameraTextureViewForFiber == null) {
            mCameraTextureViewForFiber = new CameraTextureView(mContext, mCapture, mCurrentCamera.getValue());
        }
    }

    /**
     * Initialize the image reader listener
     *
     * @param listenerCallback The callback for listening to the captured frames
     */
    public void setupImageReaderListener(ImageReader.OnImageAvailableListener listenerCallback) {
        Log.i(TAG, TextHelper.newBuilderWith("Creating Preview Reader with capture size ")
                .append(mCapture.width()).append(" * ").append(mCapture.height()).toString());

        // The reader holds at most 2 images. The listener must close each image it acquires, or
        // further frames cannot be acquired.
        mPreviewReader = ImageReader.newInstance(mCapture.width(), mCapture.height(),
                mCapture.imageFormat(), 2);
        // Frames are delivered on mBackgroundHandler, so startBackgroundThreads must run before
        // this. Both initialize methods keep that order.
        mPreviewReader.setOnImageAvailableListener(listenerCallback, mBackgroundHandler);
    }

    /**
     * Used to close camera, posting the close to the open/close handler.
     */
    public void closeCamera() {
        // Published before the close is queued, so setRepeatingCaptureRequest rejects new requests
        // at once.
        mCameraState.onNext(CameraState.CLOSED);

        //Sanity checks
        if (mCurrentCamera == null) {
            Log.e(TAG, "closeCamera -> " + "Current camera is null");
            return;
        }

        if (mCameraOpenCloseHandler == null) {
            Log.e(TAG, "!!! No one to handle the close Camera, " + "unexpected entry ");
            return;
        }

        mCameraOpenCloseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCameraDevice == null) {
                    executeClose();
                    return;
                }

                // Holds the open/close thread until onClosed counts this down or the timeout
                // passes, so a following open does not start while the device is still closing.
                CountDownLatch closeDone = mCloseDoneSignal = new CountDownLatch(1);
                executeClose();

                try {
                    closeDone.await(GRACEFUL_LATCH_TIMEOUT, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void executeClose() {
        Log.i(TAG, TextHelper.newBuilderWith("Closing camera ").append(mCameraDevice).toString());

        closePreviewSession();

        //close the camera device
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
    }

    private void startBackgroundThreads() {
        Log.i(TAG, "Starting the " + "smart background threads");

        //Chain for handling background events of "Camera2" framework
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());

        //Handler chain for sorting out the opening and closing of camera
        mCameraOpenCloseThread = new HandlerThread("CameraOpenClose");
        mCameraOpenCloseThread.start();
        mCameraOpenCloseHandler = new Handler(mCameraOpenCloseThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread != null && mBackgroundHandler != null) {
            // quitSafely lets already queued messages run before the looper exits, and join waits
            // for that.
            mBackgroundThread.quitSafely();

            try {
                mBackgroundThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // Cleared even if interrupted; afterwards openCamera and closeCamera log an error
                // and return without queueing.
                mBackgroundThread = null;
                mBackgroundHandler = null;
            }
        }

        if (mCameraOpenCloseThread != null && mCameraOpenCloseHandler != null) {
            mCameraOpenCloseThread.quitSafely();

            try {
                mCameraOpenCloseThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mCameraOpenCloseThread = null;
                mCameraOpenCloseHandler = null;
            }
        }
    }

    public TextureView getCameraTextureView() {
        return mCameraTextureViewForFiber;
    }

    /**
     * Camera Device Callbacks, start
     */
    @Override
    public void onOpened(CameraDevice cameraDevice) {
        Log.i(TAG, "onOpened " + cameraDevice);

        mCameraDevice = cameraDevice;
        mCameraEvent.onNext(CameraEvent.OPENED);
        try {
            // Drops any leftover session and detaches the reader surface from the old builder
            // before a new builder and session are made.
            closePreviewSession();
            configurePreviewBuilder();
            createCaptureSession();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClosed(CameraDevice cameraDevice) {
        mCameraState.onNext(CameraState.CLOSED);
        mCameraEvent.onNext(CameraEvent.CLOSED);

        Log.i(TAG, "onClosed " + cameraDevice);
        if (mCloseDoneSignal != null) {
            // Nulled after counting down, so a later onClosed without a new close request does
            // nothing here.
            mCloseDoneSignal.countDown();
            mCloseDoneSignal = null;
        }
    }

    @Override
    public void onDisconnected(final CameraDevice camDevice) {
        Log.i(TAG, "onDisconnected " + camDevice);
        mCameraEvent.onNext(CameraEvent.DISCONNECTED);

        if (mCameraOpenCloseHandler == null) {
            Log.e(TAG, "!!! No one to handle the Close of Camera, " + "unexpected entry ");
            return;
        }

        // The close is queued on the open/close thread so that it is ordered with pending open and
        // close work.
        mCameraOpenCloseHandler.post(new Runnable() {
            @Override
            public void run() {
                camDevice.close();
            }
        });
    }

    @Override
    public void onError(final CameraDevice camDevice, int i) {
        Log.e(TAG, "onError " + camDevice + " Error " + Integer.toString(i) + " Failed ");
        mCameraEvent.onNext(CameraEvent.ERROR);


        if (mCameraOpenCloseHandler == null) {
            Log.e(TAG, "!!! No one to handle the Close of Camera, " + "unexpected entry ");
            return;
        }

        mCameraOpenCloseHandler.post(new Runnable() {
            @Override
            public void run() {
                camDevice.close();
            }
        });
    }

    /**
     * Camera Device Callbacks, end
     */

    /**
     * Create a camera capture session on the target surfaces
     *
     * @throws CameraAccessException
     */
    public void createCaptureSession() throws CameraAccessException {
        if(mCameraTextureViewForFiber != null) {
            mCameraTextureViewForFiber.setCamera(mCurrentCamera.getValue());
        }

        //create the session (outputs to be provided based on the number of requests required)
        mCameraDevice.createCaptureSession(getTargetSurfaces(), new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession cameraCaptureSession) {

                Log.i(TAG, "Capture Session created");

                // Must be set before onCaptureSessionConfigured, which sends the repeating request
                // on this session.
                mPreviewSession = cameraCaptureSession;
                onCaptureSessionConfigured();

                mOpenDoneSignal.countDown();
                mOpenDoneSignal = null;

                // OPENED is published only after the repeating preview request has been sent.
                mCameraState.onNext(CameraState.OPENED);
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
                Log.e(TAG, "!!! Creating Capture Session failed due to internal error ");

                mOpenDoneSignal.countDown();
                mOpenDoneSignal = null;
                mCameraState.onNext(CameraState.CLOSED);
            }
        }, mBackgroundHandler);
    }

    /**
     * Every target added to a request must be one of these outputs, so this list and
     * configurePreviewBuilder must stay in step.
     */
    public java.util.List<Surface> getTargetSurfaces() {
        java.util.ArrayList<Surface> list = new java.util.ArrayList<>();

        list.add(mPreviewReader.getSurface());

        return list;
    }

    /**
     * Configure the preview builder, basically to set the preview surface.
     */
    public void configurePreviewBuilder() throws CameraAccessException {
        mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        mPreviewBuilder.addTarget(mPreviewReader.getSurface());

        //Set the JPEG orientation to a fixed default
        mPreviewBuilder.set(CaptureRequest.JPEG_ORIENTATION, ORIENTATIONS[2]);
    }

    /**
     * Once capture session is configured satisfactorily, then this call is made, to initiate a repeating capture request of preview images.
     */
    public void onCaptureSessionConfigured() {
        //Connection with the camera device failed prior to this
        if(mCameraDevice == null) {
            Log.e(TAG, "onCaptureSessionConfigured -> " +
                    "Current camera is null");
            return;
        }


        try {
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);

            // Finally, we start displaying the camera preview.
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Execute the function to destroy state
     */
    public void deInitialize() {
        Log.i(TAG, " DeInitialize Camera");

        // Runs on the caller's thread, not through the open/close handler, and does not wait for
        // onClosed.
        executeClose();
        stopBackgroundThread();

        // The reader is closed only after both threads are joined, so no frame callback is still
        // running on it.
        if (mPreviewReader != null) {
            mPreviewReader.close();
            mPreviewReader = null;
        }
    }

    /**
     * Return the observable of the camera state.
     * @return
     */
    public BehaviorSubject<CameraState> getCameraState() {
        return mCameraState;
    }

    public enum CaptureRequestResult {SUCCESS, INVALID_ARGUMENT, ILLEGAL_STATE};

    /**
     * This is repeating capture request, it just needs to have a completion.
     * @param key
     * @param value
     * @param callback
     * @param <T>
     */
    synchronized  public <T> CaptureRequestResult setRepeatingCaptureRequest(CaptureRequest.Key<T> key, T value,
                                           CameraCaptureSession.CaptureCallback callback) {
        try {
            final CameraState cameraState = mCameraState.getValue();

            if (cameraState == CameraState.OPENED) {
                // The key stays set on the shared builder, so it also applies to every later
                // repeating request.
                mPreviewBuilder.set(key, value);
                mPreviewSession.setRepeatingRequest(
                        mPreviewBuilder.build(), callback, mBackgroundHandler);

                return CaptureRequestResult.SUCCESS;
            }
            else
            {
                Log.e(TAG, "Camera session is closed");
            }
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "CameraAccessException ", e);

            return CaptureRequestResult.ILLEGAL_STATE;

        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException ", e);
            return CaptureRequestResult.INVALID_ARGUMENT;
        }
        // A camera that is not OPENED is reported as ILLEGAL_STATE, the same result as an access
        // failure.
        return CaptureRequestResult.ILLEGAL_STATE;
    }

    public Observable<CameraEvent> getCameraEvent() {
        return mCameraEvent.hide();
    }

    public BehaviorSubject<CameraReference> getCurrentCamera() {
        return mCurrentCamera;
    }

    public void reInitializePreview(Capture capture, ImageReader.OnImageAvailableListener frameAvailableListener) {
        mCapture = capture;

        //Initialize or reinitialize based on dimensions changes.
        mPreviewSize = new Size(mCapture.width(), mCapture.height());

        //Remove the existing preview only if this is not the first configuration
        if (mPreviewReader != null) {
            mPreviewReader.close();
        }

        // The new reader surface becomes a session output only when a session is next created in
        // onOpened.
        setupImageReaderListener(frameAvailableListener);

        if(mCameraTextureViewForFiber != null) {
            mCameraTextureViewForFiber.setCapture(mCapture);
        }
    }

    public boolean turnCameraState(boolean turnState) {
        TextHelper.logInfoBoolean("Turning camera On/Off ",turnState, TAG);

        //Stop all the actions of camera
        if (mCameraOpenCloseHandler != null) {
            // Drops open/close work still waiting in the queue. A runnable already running,
            // including one blocked on a latch, is not stopped.
            mCameraOpenCloseHandler.removeCallbacksAndMessages(null);
        }

        // Opening is skipped when the camera is already marked on, and then false is returned.
        // Turning off always queues a close, even if the camera is already off.
        if (turnState == true && mIsCameraOn == false) {
            mIsCameraOn = true;
            return openCamera();
        } else if (turnState == false){
            mIsCameraOn = false;
            closeCamera();
            return true;
        }
        return false;
    }
}
