/*
 * Manages USB video class cameras through a USBMonitor: attached devices are recorded in a
 * CameraCache, connected ones are opened as UVCCamera instances whose preview draws on a
 * CameraTextureView and whose frames are copied and handed to Fiber. init must run first, since it
 * creates the monitor and the view; switchTo requests permission, and onConnect starts the camera.
 * USB events are also forwarded to every registered UVCCameraCB. The live UVCCamera is shared by
 * the monitor callbacks, the public start and stop methods and the surface callback, and is only
 * replaced or cleared while holding SYNC_UVC_OBJECT.
 */
package com.lanlevio.fbrapp.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.util.Log;
import android.view.TextureView;

import com.lanlevio.fbrapp.R;
import com.lanlevio.fiberapi.Fiber;
import com.serenegiant.usb.DeviceFilter;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ExternalCamera implements TextureView.SurfaceTextureListener {

    public static final String TAG = ExternalCamera.class.getSimpleName();
    private static final int DEFAULT_EXTERNAL_CAMERA_UI_ORIENTATION_ANGLE = 0;
    // for accessing USB and USB camera
    private USBMonitor mUSBMonitor;
    private UVCCamera mUVCCamera;
    private CameraTextureView mCameraTextureView;
    /**
     * Guards mUVCCamera so stopping, resetting and publishing a new camera do not interleave.
     */
    private final Object SYNC_UVC_OBJECT = new Object();
    private CameraCache mCameraCache;
    private Fiber mFiber;
    private CameraReference mCurrentCamera;
    private Activity mContext;

    public enum UVCCameraCBEvent {onAttach, onConnect, onDisconnect, onDetach, onCancel}

    private Capture mCapture;
    private List<UVCCameraCB> mUVCCameraCBList;

    public ExternalCamera(Activity context, Fiber fiber, Capture capture, CameraCache cache) {
        mContext = context;
        mFiber = fiber;
        mCapture = capture;
        mUVCCameraCBList = new ArrayList<>();
        mCameraCache = cache;
    }

    public CameraTextureView getCameraTextureView() {
        return mCameraTextureView;
    }

    public boolean isUVCCameraPermissionGranted(UsbDevice usbDevice) {
        return mUSBMonitor.hasPermission(usbDevice);
    }

    public void init() {
        startUSBMonitor();
        // If mCurrentCamera is still null here, the view skips transforms until startUVCCamera
        // calls setCamera.
        mCameraTextureView = new CameraTextureView(mContext, mCapture, mCurrentCamera);
        // Registering as a custom listener lets resetUVCDisplay rebind the camera whenever a new
        // surface becomes available.
        mCameraTextureView.registerCustomSurfaceTextureListener(this);
    }

    public void deinit() {
        stopCamera();
        stopUSBMonitor();
    }

    public void switchTo(CameraReference cameraRef) {

        // Compared by reference, so an equal but distinct CameraReference still stops the running
        // camera.
        if(mCurrentCamera != cameraRef) {
            stopCamera();
        }
        mCurrentCamera = cameraRef;

        UsbDevice usbDevice = cameraRef.usbDevice();
        // Permission is requested even for the current camera; the camera itself is started in
        // onConnect, not here.
        mUSBMonitor.requestPermission(usbDevice);
    }

    public void registerUVCCameraCB(UVCCameraCB uvcCameraCB) {

        // Uses equals, so the same callback is never added twice.
        if(!mUVCCameraCBList.contains(uvcCameraCB)) {
            mUVCCameraCBList.add(uvcCameraCB);
        }
    }

    public void unregisterUVCCamerCB(UVCCameraCB uvcCameraCB) {

        mUVCCameraCBList.remove(uvcCameraCB);
    }

    public void turnCameraState(boolean cameraOn) {

        if(cameraOn) {

            // Starts only a camera that already has a control block from an earlier connect;
            // otherwise nothing happens.
            if (mCurrentCamera != null && mCurrentCamera.usbControlBlock() != null) {
                startUVCCamera(mCurrentCamera.usbControlBlock());
            }

        } else {
            stopCamera();
        }
    }

    private void stopCamera() {

        synchronized (SYNC_UVC_OBJECT) {
            if (mUVCCamera != null) {
                try {
                    mUVCCamera.stopPreview();
                    mUVCCamera.close();
                    mUVCCamera.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally so a failure while stopping or closing still removes the
                    // instance from the field.
                    mUVCCamera = null;
                }
            }
        }
    }

    public void resetUVCDisplay() {

        Log.i(TAG, "reset UVC Display");
        synchronized (SYNC_UVC_OBJECT) {

            if (mUVCCamera != null) {
                mUVCCamera.stopPreview();
                // Preview is stopped, pointed at the view's current SurfaceTexture, given the
                // frame callback again and restarted, so a camera that drew to an old surface
                // continues on the new one.
                mUVCCamera.setPreviewTexture(mCameraTextureView.getSurfaceTexture());
                mUVCCamera.setFrameCallback(mUVCIFrameCallback, UVCCamera.PIXEL_FORMAT_YUV420SP);
                mUVCCamera.startPreview();
            }
        }
    }


    public void startUSBMonitor() {

        mUSBMonitor = new USBMonitor(mContext, mUVCCameraDeviceConnectListener);
        // Limits the monitor to the devices described in the device_filter XML resource.
        mUSBMonitor.setDeviceFilter(DeviceFilter.getDeviceFilters(mContext, R.xml.device_filter));
        mUSBMonitor.register();
    }

    public void stopUSBMonitor() {

        if (mUSBMonitor != null) {
            mUSBMonitor.unregister();
            mUSBMonitor.destroy();
            mUSBMonitor = null;
        }

    }

    private USBMonitor.OnDeviceConnectListener mUVCCameraDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {

        @Override
        public void onAttach(UsbDevice usbDevice) {

            Log.i(TAG, "USB attached " + usbDevice);

            // Devices whose product name is "Headphone adapter", in any case, are ignored here and
            // on detach.
            if(usbDevice!=null && usbDevice.getProductName() != null && usbDevice.getProductName().equalsIgnoreCase("Headphone adapter")){
                Log.i(TAG, "USB attached: Headphone adapter");
                    return;
            }
            // A device already in the cache is neither added again nor announced a second time.
            boolean cameraCreated = mCameraCache.getCameraForDevice(usbDevice) != null;

            if (!cameraCreated) {
                mCameraCache.addExternalCamera(usbDevice);
                dispatchUVCCameraCBEvent(UVCCameraCBEvent.onAttach, usbDevice);
            }
        }

        @Override
        public void onConnect(UsbDevice usbDevice, USBMonitor.UsbControlBlock usbControlBlock, boolean b, boolean b1) {

            Log.i(TAG, "USB Connected " + usbDevice);
            // The camera starts from the control block passed in, before the cache entry is
            // updated with it; listeners receive b1, while b is not passed on.
            startUVCCamera(usbControlBlock);
            mCameraCache.addExternalCamera(usbDevice, usbControlBlock);
            dispatchUVCCameraCBEvent(UVCCameraCBEvent.onConnect, usbDevice, usbControlBlock, b1);
        }

        @Override
        public void onDisconnect(UsbDevice usbDevice, USBMonitor.UsbControlBlock usbControlBlock) {

            Log.i(TAG, "USB DisConnected " + usbDevice);
            // The running camera is left open on disconnect; it is stopped on detach or by an
            // explicit call.
            dispatchUVCCameraCBEvent(UVCCameraCBEvent.onDisconnect, usbDevice);
        }

        @Override
        public void onDettach(UsbDevice usbDevice) {

            Log.i(TAG, "USB Detached " + usbDevice.getDeviceId());
            if(usbDevice.getProductName() != null && usbDevice.getProductName().equalsIgnoreCase("Headphone adapter")){
                Log.i(TAG, "USB Detached: Headphone adapter");
                return;
            }

            // Only devices known to the cache trigger cleanup, and stopCamera stops whichever
            // camera is running rather than one matched to this device.
            if(mCameraCache.getCameraForDevice(usbDevice)!=null) {
                stopCamera();
                mCameraCache.removeExternalCamera(usbDevice);
                dispatchUVCCameraCBEvent(UVCCameraCBEvent.onDetach, usbDevice);
            }
        }

        @Override
        public void onCancel(UsbDevice usbDevice) {

            dispatchUVCCameraCBEvent(UVCCameraCBEvent.onCancel, usbDevice);
        }
    };

    public void startUVCCamera(USBMonitor.UsbControlBlock usbControlBlock) {

        // Releases any running camera first, so the previous instance is closed before a new one
        // opens.
        stopCamera();
        UVCCamera uvcCamera = new UVCCamera();
        try {
            uvcCamera.open(usbControlBlock);
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
            return;
        }

        try {
            // The first attempt uses the Capture preview size; if the device rejects it, a second
            // attempt changes only the third argument to 0, and if that also fails the camera is
            // destroyed and startup ends.
            uvcCamera.setPreviewSize(mCapture.previewWidth(), mCapture.previewHeight(), 4, 2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

            try {
                uvcCamera.setPreviewSize(mCapture.previewWidth(), mCapture.previewHeight(), 0, 2);
            } catch (IllegalArgumentException e1) {

                e1.printStackTrace();
                uvcCamera.destroy();
                return;
            }
        }

        // Blocks up to GRACEFUL_LATCH_TIMEOUT ms so the texture read below is normally non-null;
        // setCamera then lets the posted transform run.
        mCameraTextureView.waitUntilSurfaceTextureAvailable();
        mCameraTextureView.setCamera(mCurrentCamera);

        // Orientation 0 sends the view transform down its ROTATION_0 branch.
        mCameraTextureView.setOrientation(DEFAULT_EXTERNAL_CAMERA_UI_ORIENTATION_ANGLE);

        SurfaceTexture texture = mCameraTextureView.getSurfaceTexture();
        uvcCamera.setPreviewTexture(texture);
        uvcCamera.setFrameCallback(mUVCIFrameCallback, UVCCamera.PIXEL_FORMAT_YUV420SP);
        uvcCamera.startPreview();

        synchronized (SYNC_UVC_OBJECT) {
            // Published only after preview has started, so stopCamera and resetUVCDisplay never
            // see a half-configured camera.
            mUVCCamera = uvcCamera;
        }
    }

    private final IFrameCallback mUVCIFrameCallback = new IFrameCallback() {

        @Override
        public void onFrame(ByteBuffer frame) {

            // flip sets the limit to the written position and the position to 0; the copy still
            // takes the full capacity because the cleared duplicate spans the whole buffer.
            frame.flip();
            int len = frame.capacity();
            byte[] imageBytes = new byte[len];

            // The duplicate has its own position and limit, so reading from it leaves the original
            // where flip put it.
            ByteBuffer duplicate = frame.duplicate();
            duplicate.clear();
            duplicate.get(imageBytes);

            // The length passed is the buffer capacity, and the orientation is read from
            // mCurrentCamera on every frame.
            mFiber.provideUVCCameraData(imageBytes,
                                            mCapture.previewWidth(),
                                            mCapture.previewHeight(),
                                            len,
                                            mCurrentCamera.sensorOrientation());

        }
    };

    private void dispatchUVCCameraCBEvent(UVCCameraCBEvent event, UsbDevice device, USBMonitor.UsbControlBlock usbControlBlock, boolean b) {

        // Callbacks run in registration order on the thread that delivered the USB event.
        for(UVCCameraCB cb : mUVCCameraCBList) {

            switch (event) {

                case onAttach:
                    cb.onAttach(device);
                    break;
                case onDetach:
                    cb.onDetach(device);
                    break;
                case onConnect:
                    cb.onConnect(device, usbControlBlock, b);
                    break;
                case onDisconnect:
                    cb.onDisconnect(device);
                    break;
                case onCancel:
                    cb.onCancel(device);
                    break;
                default:
                    // do nothing
            }

        }

    }

    private void dispatchUVCCameraCBEvent(UVCCameraCBEvent event, UsbDevice device) {
        // Events without a control block pass null and false.
        dispatchUVCCameraCBEvent(event, device, null, false);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new surface rebinds any running camera to it; with no camera this does nothing.
        resetUVCDisplay();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // CameraTextureView ignores this return value and returns its own false.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

 //=============== Callback APIs
    public interface UVCCameraCB {

        void onAttach(UsbDevice usbDevice);
        /**
         * The boolean is the monitor's last onConnect argument (b1).
         */
        void onConnect(UsbDevice usbDevice, USBMonitor.UsbControlBlock usbControlBlock, boolean b);
        void onDisconnect(UsbDevice usbDevice);
        void onDetach(UsbDevice usbDevice);
        void onCancel(UsbDevice usbDevice);

    }

}
