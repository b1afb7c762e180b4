/*
 * Mirrors the default display into an RGBA ImageReader through a MediaProjection virtual display
 * and passes each frame to a FiberManager. One shared instance comes from getInstance, is
 * configured by initScreenRecorder, then started and stopped. Start builds the reader before the
 * virtual display that draws into its surface, and stop tears them down in reverse. Capture width
 * is fixed per orientation and height follows the screen's aspect ratio. A fair reentrant lock
 * serializes setup, teardown and frame handling, and handler messages announce start and stop to
 * the UI.
 */
package com.lanlevio.fbrapp.srceenrecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;

import com.lanlevio.fiberapi.FiberManager;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ScreenRecorder {

    private final String TAG = ScreenRecorder.class.getSimpleName();

    private int mWidth;
    private int mHeight;
    /**
     * Capture widths in pixels; updateCaptureDimens derives the height from whichever width is
     * chosen.
     */
    private final int PORTRAIT_WIDTH = 736;
    private final int LANDSCAPE_WIDTH = 1280;
    private int mScreenDensity;

    private MediaProjection mMediaProjection;
    private Context mActivityContext = null;
    private VirtualDisplay mVirtualDisplay;
    private ImageReader mImageReader = null;
    private FiberManager mFiberManager;

    private Surface mSurface = null;
    private static ScreenRecorder mScreenRecorder;
    /**
     * Set by the start notification and cleared by the stop notification; frames are forwarded
     * only while it is true.
     */
    private boolean isContextRegistered = false;
    private HandlerThread mHandlerThread = null;
    /**
     * Must be reentrant, because start and stop call methods that lock again, and the frame
     * callback restarts the capturer while holding it.
     */
    private final Lock mLock = new ReentrantLock(true);
    private Handler mMeetingScreenHandler = null;


    private ScreenRecorder() {

    }

    /**
     * Stops first while the handler is still set, so the stop message still reaches the UI.
     * initScreenRecorder must run again before the next start.
     */
    public void deinitScreenRecorder(){
        stopScreenRecorder();
        mScreenDensity = 0;
        mActivityContext = null;
        mMediaProjection = null;
        mMeetingScreenHandler = null;
    }

    /**
     * context may be any context (the SDK's media provider holds the application's). mActivityContext
     * is assigned first because setCaptureDimens reads the default display through it.
     */
    public void initScreenRecorder(MediaProjection mediaProjection, Context context, Handler handler, FiberManager fiberManager) {

        this.mActivityContext = context;
        this.mScreenDensity = context.getResources().getDisplayMetrics().densityDpi;
        setCaptureDimens();
        this.mMediaProjection = mediaProjection;
        this.mMeetingScreenHandler = handler;

        this.mFiberManager = fiberManager;
    }

    /**
     * Recomputes density and size for the new orientation, then restarts so the reader and virtual
     * display are rebuilt at that size.
     */
    public void onOrientationChange() {
        mScreenDensity = mActivityContext.getResources().getDisplayMetrics().densityDpi;
        int server_orientation = mActivityContext.getResources().getConfiguration().orientation;
        setCaptureDimens();
        stopScreenRecorder();
        startScreenRecorder();
    }


    /**
     * Created on first call and reused afterwards.
     */
    public static ScreenRecorder getInstance() {
        if (mScreenRecorder == null) {
            mScreenRecorder = new ScreenRecorder();
        }
        return mScreenRecorder;
    }

    public void screenShareStartNotifyUI() {
        mLock.lock();
        isContextRegistered = true;
        // Unlike the stop message, this has no null check, so initScreenRecorder must have
        // supplied the handler.
        Message msg = mMeetingScreenHandler.obtainMessage(25);
        mMeetingScreenHandler.sendMessage(msg);
        mLock.unlock();
    }

    public void screenShareStopNotifyUI() {
        mLock.lock();
        isContextRegistered = false;
        // Lets stop run even when no handler was ever set.
        if (mMeetingScreenHandler != null) {
            Message msg = mMeetingScreenHandler.obtainMessage(26);
            mMeetingScreenHandler.sendMessage(msg);
        }
        mLock.unlock();
    }


    public void startScreenRecorder() {
        mLock.lock();
        try {
            // Notifying first sets isContextRegistered before frames can arrive; the reader is
            // created before the display because the display renders into mSurface.
            screenShareStartNotifyUI();
            createImageReader();
            createVirtualDisplay();
        } finally {
            mLock.unlock();
        }
    }

    public void stopScreenRecorder() {
        mLock.lock();
        try {
            // The display is released before the reader so that it stops writing into a surface
            // that is about to be closed.
            releaseVirtualDisplay();
            releaseImageReader();
            screenShareStopNotifyUI();
        } finally {
            mLock.unlock();
        }
    }

    private void releaseVirtualDisplay() {

        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }

    }

    private void releaseImageReader() {
        mLock.lock();
        try {
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
        }
        finally {
            mLock.unlock();
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mHandlerThread != null) {
            // quitSafely lets callbacks that are already queued finish; they then see a null or
            // different reader and return.
            mHandlerThread.quitSafely();
            mHandlerThread = null;
        }
    }

    @SuppressLint("WrongConstant")
    private void createImageReader() {
        if (mImageReader == null) {
            // Holds up to 5 images. RGBA_8888 comes from PixelFormat rather than ImageFormat,
            // hence the lint suppression.
            mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 5);
            mSurface = mImageReader.getSurface();
            // Frame callbacks run on this dedicated thread, not on the caller's thread.
            mHandlerThread = new HandlerThread("ScreenCapture");
            mHandlerThread.start();
            Handler imageAvailableHandler = new Handler(mHandlerThread.getLooper());
            mImageReader.setOnImageAvailableListener(mImageAvailableListener, imageAvailableHandler);
            Log.i(TAG, "<--  createImageReader is called");
        }
    }

    private void createVirtualDisplay() {
        if (mVirtualDisplay == null) {
            VirtualDisplay.Callback virtualDisplayCallback = new VirtualDisplayCallback();

            Log.i(TAG, new StringBuilder("createVirtualDisplay").append("   Width ").append(mWidth).append(" Height ").append(mHeight).append(" ScreenDensity ").append(mScreenDensity).toString());
            mVirtualDisplay = mMediaProjection.createVirtualDisplay("ScreenSharingPOC", mWidth, mHeight, mScreenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mSurface, virtualDisplayCallback, null);
        }
    }

    private void setCaptureDimens() {
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        ((DisplayManager) mActivityContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(realDisplayMetrics);
        // A square screen counts as portrait.
        if (realDisplayMetrics.widthPixels > realDisplayMetrics.heightPixels) {
            mWidth = LANDSCAPE_WIDTH;
        } else {
            mWidth = PORTRAIT_WIDTH;
        }
        Log.i(TAG, new StringBuilder("setCaptureDimens").append(" width ").append(mWidth).toString());

        updateCaptureDimens();

    }

    private void updateCaptureDimens() {
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        ((DisplayManager) mActivityContext.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(Display.DEFAULT_DISPLAY).getRealMetrics(realDisplayMetrics);
        // Example for a 1080x2400 portrait screen: the ratio is 0.45, and 736 / 0.45 = 1635.55,
        // which truncates to 1635; being odd, it becomes 1636.
        double aspectRatio = ((double) realDisplayMetrics.widthPixels / (double) realDisplayMetrics.heightPixels);
        mHeight = (int) (mWidth / aspectRatio);
        if (mHeight % 2 != 0) mHeight += 1;
        Log.i(TAG, new StringBuilder("Screen orginal width :").append(realDisplayMetrics.widthPixels).append(" and height :").append(realDisplayMetrics.heightPixels).toString());
        Log.i(TAG, new StringBuilder("Screen Share width :").append(mWidth).append(" and height :").append(mHeight).toString());

    }

    /**
     * Rebuilds the capture at a width taken from the buffer's real row length, recomputing the
     * height to keep the aspect ratio.
     */
    private void updateCapturer(int width) {
        mWidth = width;
        updateCaptureDimens();
        /*Important this have to be in same order 1. stop 2. start
          as the we need to update the imageReader and virtual display
          with new value of width and height calculated to do this we need to release existing one and create a new redaer object*/
        stopScreenRecorder();
        startScreenRecorder();
    }

    private byte[] getDataFromImage(ByteBuffer byteBuffer) {
        // The array is sized to the full capacity, so the buffer must be at position 0 when this
        // runs; the caller rewinds it first.
        byte[] byteArray = new byte[byteBuffer.capacity()];
        byteBuffer.get(byteArray);
        return byteArray;
    }

   private ImageReader.OnImageAvailableListener mImageAvailableListener = new ImageReader.OnImageAvailableListener() {

        @Override
        public void onImageAvailable(ImageReader reader) {
            mLock.lock();
            try {
                Image image = null;
                try {
                    // Ignores late callbacks from a reader that has already been closed or
                    // replaced by a restart.
                    if (mImageReader == null || reader != mImageReader) {
                        Log.w(TAG, "ImageReader object is null");
                        return;
                    }
                    image = reader.acquireLatestImage();

                    if (image != null) {
                        Image.Plane[] planes = image.getPlanes();
                        if (planes != null && planes[0] != null) {
                            ByteBuffer buffer = planes[0].getBuffer();
                            // Resets the position so getDataFromImage can read the whole capacity.
                            buffer.rewind();
                            if (isContextRegistered && buffer!=null) {

                                int pixelStride = planes[0].getPixelStride();
                                int rowStride = planes[0].getRowStride();
                                // row stride in pixels
                                if (pixelStride > 0) {
                                    // Converts bytes to pixels. With a pixel stride of 4, a row
                                    // stride of 2944 bytes gives 736 pixels, matching width 736. A
                                    // row stride of 3072 bytes gives 768, which triggers a rebuild
                                    // at width 768.
                                    rowStride /= pixelStride;
                                }

                                if (rowStride != image.getWidth()) {
                                    Log.w(TAG, "The size caluclated using standard image dimensions and buffer capacity is not matching " + "hence" + "updating the resolution and recreating the Image reader and VD with the new value "+rowStride);
                                    // Runs under the held lock, which stop and start re-enter;
                                    // this frame is dropped.
                                    updateCapturer(rowStride);
                                    return;
                                }


                                // Despite its name, this is the plane buffer's length in bytes,
                                // which is the same as its capacity.
                                int bitCount=  getDataFromImage(buffer).length;

                                int height = image.getHeight();
                                int width = image.getWidth();

                                mFiberManager.provideScreenData(image.getPlanes()[0].getBuffer(), image.getWidth(), image.getHeight(), bitCount, image.getTimestamp());
                            }
                        } else {
                            Log.w(TAG, "Image plane is null");
                        }
                    } else {
                        Log.w(TAG, "Image object is null");
                    }

                // Only IllegalStateException is caught here; other exceptions propagate, but the
                // finally blocks still close the image and release the lock.
                ;} catch (IllegalStateException ise) {
                    ise.printStackTrace();
                } finally {
                    if (image != null)
                        image.close();
                }
            } finally {
                mLock.unlock();
            }
        }
    };

    /**
     * Only logs virtual display state changes and then defers to the base class.
     */
    public class VirtualDisplayCallback extends VirtualDisplay.Callback{
        private VirtualDisplayCallback() {}

        @Override
        public void onPaused() {
            Log.e(TAG, "VirtualDisplayCallback onPaused");
            super.onPaused();
        }

        @Override
        public void onResumed() {
            Log.e(TAG, "VirtualDisplayCallback onResumed");
            super.onResumed();
        }

        @Override
        public void onStopped() {
            Log.e(TAG, "VirtualDisplayCallback onStopped");
            super.onStopped();
        }
    }

}
