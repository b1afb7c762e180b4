/*
 * Receives camera frames from an ImageReader, takes the newest one and forwards its pixel data to
 * a Fiber, choosing an RGBA path or a three-plane YUV path by the image format. Each frame is
 * tagged with the orientation last passed to setOrientation. A handled image is closed right after
 * forwarding. On matching devices a native heap check may then request garbage collection.
 */
package com.lanlevio.fbrapp.camera;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.lanlevio.fiberapi.Fiber;

import java.nio.ByteBuffer;

public class FrameAvailableListener implements ImageReader.OnImageAvailableListener{

    /**
     * Threshold in megabytes, compared against the native heap size computed in onImageAvailable.
     */
    private static final int MAX_OOM_LIMIT = 700;
    private static final String EXCEPTIONAL_OOM_DEVICE = "OnePlus";

    private Fiber mFiber;
    private int mOrientation;
    private final static String TAG = FrameAvailableListener.class.getName();

    public FrameAvailableListener(Fiber fiber) {
        mFiber = fiber;
    }

    /**
     * Sends the Y buffer with its row stride, then the U and V buffers, which share plane 1's row
     * and pixel stride; the trailing 0 is passed through unchanged.
     */
    private void sendYUVToFiber(Image mImage) {
        mFiber.provideYUVCameraData(
                mImage.getPlanes()[0].getBuffer(),
                mImage.getPlanes()[0].getRowStride(),
                mImage.getPlanes()[1].getBuffer(),
                mImage.getPlanes()[2].getBuffer(),
                mImage.getPlanes()[1].getRowStride(),
                mImage.getPlanes()[1].getPixelStride(),
                mImage.getWidth(), mImage.getHeight(),
                mOrientation,
                mImage.getFormat(), 0);
    }

   @Override
    public void onImageAvailable(ImageReader reader) {

        Image mImage = null;
        try {
            // Skips older queued frames; returns null when nothing is pending, which the null
            // check handles.
            mImage = reader.acquireLatestImage();
            if (mImage != null) {
                if(PixelFormat.RGBA_8888==mImage.getFormat()){
                    ByteBuffer rgbBuffer = mImage.getPlanes()[0].getBuffer();
                    int rgbBufferLength = rgbBuffer.capacity();
                    byte[] rgbArray = new byte[rgbBufferLength];
                    rgbBuffer.get(rgbArray);
                    mFiber.provideRGBCameraData(rgbBuffer, mImage.getWidth(), mImage.getHeight(), mOrientation,rgbBufferLength,mImage.getFormat() , 0);

                } else if (ImageFormat.YUV_420_888 == mImage.getFormat()) {
                    sendYUVToFiber(mImage);

                } else {
                    Log.e(TAG, "Unsupported Image format !!!");
                }

                // Closing hands the buffer back to the reader, whose pool of images is limited.
                mImage.close();

                if (Build.DEVICE.contains(EXCEPTIONAL_OOM_DEVICE)) {
                    // Bytes divided by 1048576 gives megabytes; for example, 734003200 bytes gives
                    // 700.0, which is not above the limit, so no collection is requested.
                    Double imageSize = (new Double(Debug.getNativeHeapAllocatedSize())) / (Double.valueOf(1048576.0));
                    if (imageSize > MAX_OOM_LIMIT) {
                        Log.e(TAG, "Calling an unexpected system call due to bad handling of memory by one plus !!! allocated " + imageSize);
                        Runtime.getRuntime().gc();
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown before the normal close would skip it, so the image is closed
            // here.
            Log.e(TAG, "error");
            if (mImage != null) {
                mImage.close();
            }
        }
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }
}
