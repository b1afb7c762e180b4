// Stand-in for UVCCamera's UVCCamera: a USB video device. There is none here, so open() refuses.
package com.serenegiant.usb;

import android.graphics.SurfaceTexture;

/**
 * Unlike the library, open and setPreviewSize always throw; the other methods do nothing.
 */
public class UVCCamera {
    public static final int PIXEL_FORMAT_YUV420SP = 4;

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
        throw new UnsupportedOperationException("No USB camera available");
    }

    public void setPreviewSize(int width, int height, int frameFormat, float bandwidthFactor) {
        throw new IllegalArgumentException("No USB camera open");
    }

    public void setPreviewTexture(SurfaceTexture texture) {
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    public void close() {
    }

    public void destroy() {
    }
}
