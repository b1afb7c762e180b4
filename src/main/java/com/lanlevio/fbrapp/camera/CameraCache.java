/*
 * Keeps an ordered list of selectable cameras, merging devices found through the system
 * CameraManager with USB cameras added by callers, and publishes changes through Rx subjects.
 * Construction, system availability callbacks and adding or removing a USB camera all lead to
 * updateCameras. That method rebuilds the list from scratch, sorts it, names it and compares it
 * with the previous snapshot. The comparison emits added and removed references and, when anything
 * changed, pushes an unmodifiable view of the list to the behavior subject. USB cameras live in a
 * separate list that outlasts each rebuild and is appended again every time.
 */
package com.lanlevio.fbrapp.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.usb.UsbDevice;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.fbrapp.camera.CameraReference.LensFacing;
import com.lanlevio.fiberapi.Fiber;
import com.serenegiant.usb.USBMonitor;

import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class CameraCache {

    private static final String TAG = CameraCache.class.getName();

    public static final String BACK_CAMERA_PREFIX = "Back Camera";
    public static final String FRONT_CAMERA_PREFIX = "Front Camera";
    public static final String EXTERNAL_CAMERA_PREFIX = "External Camera";

    /**
     * Optional overrides for the display-name prefixes, keyed by the three public prefix
     * constants; a missing key falls back to the constant itself. Names are only assigned during
     * updateCameras, so a new map takes effect at the next rebuild.
     */
    private HashMap<String, String> mCamerasNamePrefix = new HashMap<>();

    /**
     * The rebuilt list of every offered camera in sorted order; it is cleared and refilled on each
     * updateCameras call, so an index obtained earlier may no longer point at the same camera.
     */
    private ArrayList<CameraReference> mCameraRefs;
    /**
     * USB cameras registered by callers, identified by the decimal USB device id; this list is the
     * only place they persist between rebuilds.
     */
    private ArrayList<CameraReference> mExternalRefs;
    private Context mContext;
    /**
     * Held weakly so the cache does not keep the Fiber alive; each use checks that the reference
     * has not been cleared.
     */
    private WeakReference<Fiber> mWeakFiber;
    private CameraManager.AvailabilityCallback mAvailabilityCallback;
    /**
     * Replays the latest list to new subscribers; it holds nothing until a rebuild finds a change,
     * so a device with no selectable camera never emits here.
     */
    private BehaviorSubject<List<CameraReference>> CameraReferences = BehaviorSubject.create();
    private PublishSubject<CameraReference> mCameraReferenceAddedInternal = PublishSubject.create();
    private PublishSubject<CameraReference> mCameraReferenceRemovedInternal = PublishSubject.create();

    private CameraManager mCameraManager;

    public CameraCache(Context context, Fiber fiber) {
        mContext = context;
        mWeakFiber = new WeakReference<>(fiber);
        // Both callbacks ignore which id changed and trigger a full re-enumeration of all cameras.
        mAvailabilityCallback = new CameraManager.AvailabilityCallback() {
            @Override
            public void onCameraAvailable(String cameraId) {
                super.onCameraAvailable(cameraId);
                CameraCache.this.onCameraAvailable(cameraId);
            }

            @Override
            public void onCameraUnavailable(String cameraId) {
                super.onCameraUnavailable(cameraId);
                CameraCache.this.onCameraUnavailable(cameraId);
            }
        };

        mCameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
        mCameraManager.registerAvailabilityCallback(mAvailabilityCallback, null);

        mCameraRefs = new ArrayList<>();
        mExternalRefs = new ArrayList<>();
        addLogForCrashReport(TAG + " Camera Cache created ");
        // Initial enumeration, so the list is populated when the constructor returns unless camera
        // access fails.
        updateCameras();
    }

    private void addLogForCrashReport(String content){
        if(mWeakFiber != null && mWeakFiber.get() != null) {
            mWeakFiber.get().logForCrashReporting(content);
        }
    }

    /**
     * For a USB device seen for the first time, creates a placeholder reference named from its
     * product name and rebuilds so it joins the main list. For a device already known, it only
     * replaces the control block, including with null.
     */
    private void associateUsbDeviceWithCamera(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
        CameraReference existingCamera = getCameraForDevice(device);
        if (existingCamera == null) {
            if (device != null) {
                // The id is the device id written as a decimal string, the same form that
                // getCameraForDevice and removeExternalCamera compare against.
                CameraReference newCameraRef = CameraReference.ExternalCameraPlaceholder(
                        new StringBuilder("")
                        .append(device.getDeviceId())
                        .toString());
                newCameraRef.setUsbDevice(device);
                newCameraRef.setName(device.getProductName());
                newCameraRef.setDisplayName(getExternalCameraDisplayName(device.getProductName()));
                if (ctrlBlock != null) {
                    newCameraRef.setUsbControlBlock(ctrlBlock);
                }
                mExternalRefs.add(newCameraRef);
                addLogForCrashReport(TAG + " External Camera added");
                updateCameras();
            }
        } else {
            existingCamera.setUsbControlBlock(ctrlBlock);
        }

    }

    /**
     * Falls back to the overridden external prefix, or to "External Camera", when the product name
     * is null or empty.
     */
    private String getExternalCameraDisplayName(String productName) {
        if (!TextUtils.isEmpty(productName)) {
            return productName;
        }
        return mCamerasNamePrefix.containsKey(EXTERNAL_CAMERA_PREFIX) ? mCamerasNamePrefix.get(EXTERNAL_CAMERA_PREFIX) :
                EXTERNAL_CAMERA_PREFIX;
    }

    private void onCameraAvailable(String id){
        addLogForCrashReport(TAG + " onCameraAvailable with ID" + id);
        updateCameras();
    }

    private void onCameraUnavailable(String id){
        addLogForCrashReport(TAG + " onCameraUnavailable with ID" + id);
        updateCameras();
    }

    /**
     * Membership uses CameraReference.equals, which matches ids case-insensitively, so a reference
     * whose id was also in the previous list counts as unchanged and is not emitted. The size
     * check catches changes the two loops miss, such as a duplicate id disappearing. Example:
     * previous [0, 1] and current [0, 2] emit 2 as added, 1 as removed, then the new list.
     */
    private void postCameraReferencesChange(ArrayList<CameraReference> previousConfiguration) {
        boolean postUpdate = false;
        for (CameraReference cameraReference: mCameraRefs) {
            if (!previousConfiguration.contains(cameraReference)) {
                postUpdate = true;
                mCameraReferenceAddedInternal.onNext(cameraReference);
            }
        }
        for (CameraReference cameraReference: previousConfiguration) {
            if (!mCameraRefs.contains(cameraReference)) {
                postUpdate = true;
                mCameraReferenceRemovedInternal.onNext(cameraReference);
            }
        }
        if (postUpdate || previousConfiguration.size() != mCameraRefs.size()) {
            // Subscribers receive a read-only view of the live list, so it reflects later rebuilds
            // rather than a fixed snapshot.
            CameraReferences.onNext(Collections.unmodifiableList(mCameraRefs));
        }
    }

    /**
     * Counts front and back cameras separately in sorted order, so the first of each facing gets
     * the bare prefix and later ones a number. Example: the second back camera is named "Back
     * Camera #2" and displayed as "Back Camera 2", or as the overridden prefix followed by " 2".
     */
    private void setReadableNames() {
        int frontCameraIndex = 0;
        int backCameraIndex = 0;
        for (CameraReference camera: mCameraRefs) {
            String readableName = "";
            String displayName = "";
            switch (camera.facing()) {
                case FRONT:
                    frontCameraIndex++;
                    readableName = new StringBuilder(FRONT_CAMERA_PREFIX)
                            .append((frontCameraIndex > 1) ? " #" + frontCameraIndex : "")
                            .toString();
                    displayName = new StringBuilder(mCamerasNamePrefix.containsKey(FRONT_CAMERA_PREFIX) ?
                            mCamerasNamePrefix.get(FRONT_CAMERA_PREFIX) : FRONT_CAMERA_PREFIX)
                            .append((frontCameraIndex > 1) ? " " + frontCameraIndex : "")
                            .toString();
                    break;
                case BACK:
                    backCameraIndex++;
                    readableName = new StringBuilder(BACK_CAMERA_PREFIX)
                            .append((backCameraIndex > 1) ? " #" + backCameraIndex : "")
                            .toString();
                    displayName = new StringBuilder(mCamerasNamePrefix.containsKey(BACK_CAMERA_PREFIX) ?
                            mCamerasNamePrefix.get(BACK_CAMERA_PREFIX) :  BACK_CAMERA_PREFIX)
                            .append((backCameraIndex > 1) ? " " + backCameraIndex : "")
                            .toString();
                    break;
                default:
                    // Other cameras keep the names they already have
                    continue;
            }
            camera.setName(readableName);
            camera.setDisplayName(displayName);
        }
    }

    /**
     * Orders by LensFacing declaration order (front, back, external, then the rest) and, within
     * one facing, by descending field of view so wider lenses come first. Example: back cameras
     * with 1.2 and 0.8 radians sort as 1.2 then 0.8. The sort is stable, so external cameras,
     * which all have a field of view of 0, keep the order they were added in.
     */
    private void sortCameras() {
        Collections.sort(mCameraRefs, new Comparator<CameraReference>() {
            @Override
            public int compare(CameraReference cameraReference, CameraReference cameraReference1) {
                LensFacing facing1 = cameraReference.facing();
                LensFacing facing2 = cameraReference1.facing();
                if (facing1 != facing2) {
                    return Integer.compare(facing1.ordinal(), facing2.ordinal());
                } else {
                    return Double.compare(cameraReference1.fov(), cameraReference.fov());
                }
            }
        });
    }

    private void updateCameras() {
        addLogForCrashReport(TAG + " Enumerating the cameras");
        // A shallow copy of the current list, used both for the change comparison and to restore
        // the list if enumeration fails.
        ArrayList<CameraReference> previousConfiguration = (ArrayList<CameraReference>) mCameraRefs.clone();
        mCameraRefs.clear();
        try {
            addLogForCrashReport(TAG + " Cameras from cameraManager " + mCameraManager.getCameraIdList().length);
            for (String cameraId: mCameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = mCameraManager.getCameraCharacteristics(cameraId);
                CameraReference cameraRef = new CameraReference(cameraId, characteristics, mWeakFiber);
                // Monochrome cameras and depth cameras with no other output format are dropped
                // here.
                if (cameraRef.isUserSelectable()) {
                    mCameraRefs.add(cameraRef);
                }
            }
            if (!mExternalRefs.isEmpty()) {
                // External cameras are appended on every rebuild because the clear above removed
                // them from the main list.
                mCameraRefs.addAll(mExternalRefs);
            }
            // Sorting must come before naming, because the numeric suffixes follow list order.
            sortCameras();
            setReadableNames();
            addLogForCrashReport(TAG + " Number of cameras" + mCameraRefs.size());
            postCameraReferencesChange(previousConfiguration);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Could not initialize Camera Cache");
            e.printStackTrace();
            mCameraRefs.clear();
            mCameraRefs.addAll(previousConfiguration);
        }
    }

    public void addExternalCamera(UsbDevice usbDevice) {
        addExternalCamera(usbDevice, null);
    }

    /**
     * Matches by id only, so a different reference object with the same id also counts as
     * existing.
     */
    public boolean cameraExists(CameraReference camera) {
        return getCameraById(camera.id()) != null;
    }

    public List<CameraReference> cameras() {
        return mCameraRefs;
    }

    public void deInitialize() {
        mCameraManager.unregisterAvailabilityCallback(mAvailabilityCallback);
    }

    public CameraReference getCameraById(String cameraId) {
        for (CameraReference camera: mCameraRefs) {
            if (camera.id().equalsIgnoreCase(cameraId)) {
                return camera;
            }
        }
        return null;
    }

    /**
     * Searches only the USB cameras, comparing against the decimal device id.
     */
    public CameraReference getCameraForDevice(UsbDevice usbDevice) {
        String deviceId = new StringBuilder("").append(usbDevice.getDeviceId()).toString();
        for (CameraReference externalCamera: mExternalRefs) {
            if (externalCamera.id().equalsIgnoreCase(deviceId)) {
                return externalCamera;
            }
        }
        return null;
    }

    /**
     * Emits every reference that a rebuild adds, including one that reappears with the same id.
     */
    public Observable<CameraReference> getCameraReferenceAdded() {
        return mCameraReferenceAddedInternal.hide();
    }

    public Observable<CameraReference> getCameraReferenceRemoved() {
        return mCameraReferenceRemovedInternal.hide();
    }

    public BehaviorSubject<List<CameraReference>> getCameraReferences() {
        return CameraReferences;
    }

    /**
     * Returns null instead of throwing for any index outside the list, negative ones included.
     */
    public CameraReference getCameraWithIndex(int index) {
        try {
            return mCameraRefs.get(index);
        } catch (IndexOutOfBoundsException ignored) {
            return null;
        }
    }

    /**
     * Prefers front, then back, then external; each branch returns the first camera of that facing
     * in sorted order, which is the widest one.
     */
    public CameraReference getDefaultCamera() {
        if (hasCameraFacing(LensFacing.FRONT)) {
            addLogForCrashReport(TAG + " Front Camera selected");
            return getDefaultCamera(LensFacing.FRONT);
        } else if (hasCameraFacing(LensFacing.BACK)) {
            addLogForCrashReport(TAG + " Back Camera selected");
            return getDefaultCamera(LensFacing.BACK);
        } else if (hasCameraFacing(LensFacing.EXTERNAL)){
            addLogForCrashReport(TAG + " External Camera selected");
            return getDefaultCamera(LensFacing.EXTERNAL);
        }
        addLogForCrashReport(TAG + " No camera identified. Returning null");
        return null;
    }

    /**
     * Returns the first camera in sorted order whose id differs from the given one, or null when
     * the list is empty or every entry has that id.
     */
    public CameraReference getFirstCameraNot(CameraReference camera) {
        for (CameraReference cameraRef: mCameraRefs) {
            if (!camera.equals(cameraRef)) {
                return cameraRef;
            }
        }

        return null;
    }

    public int getIndexOfCamera(CameraReference camera) {
        return mCameraRefs.indexOf(camera);
    }

    public boolean hasCameraFacing(LensFacing lensFacing) {
        for (CameraReference cameraRef: mCameraRefs) {
            if (cameraRef.isFacing(lensFacing)) {
                addLogForCrashReport(TAG +"Camera selected for lens facing " + lensFacing);
                return true;
            }
        }
        return false;
    }

    public int numberOfCameras() {
        return mCameraRefs.size();
    }

    /**
     * Removes every USB reference whose id matches the device, then rebuilds; the rebuild runs
     * even when nothing matched.
     */
    public void removeExternalCamera(UsbDevice usbDevice) {
        Iterator<CameraReference> iterator = mExternalRefs.iterator();
        while (iterator.hasNext()) {
            CameraReference externalCamera = iterator.next();
            String deviceId = new StringBuilder("").append(usbDevice.getDeviceId()).toString();
            if (externalCamera.id().equalsIgnoreCase(deviceId)) {
                iterator.remove();
            }
        }
        addLogForCrashReport(TAG + " External Camera removed");
        updateCameras();
    }

    public void setCamerasNamePrefix(HashMap<String, String> camerasNamePrefix) {
        this.mCamerasNamePrefix = camerasNamePrefix;
    }

    /**
     * Registers the device if it is new, then sets the control block on its reference.
     */
    public void addExternalCamera(UsbDevice usbDevice, USBMonitor.UsbControlBlock ctrlBlock) {
       associateUsbDeviceWithCamera(usbDevice, ctrlBlock);
        CameraReference camera = getCameraForDevice(usbDevice);
        camera.setUsbControlBlock(ctrlBlock);

    }

    /**
     * Returns the first match in sorted order, which for a given facing is the camera with the
     * widest field of view.
     */
    public CameraReference getDefaultCamera(LensFacing lensFacing) {
        addLogForCrashReport(TAG + " Checking for camera with lens facing: " + lensFacing);
        for (CameraReference cameraRef: mCameraRefs) {
            if (cameraRef.isFacing(lensFacing)) {
                return cameraRef;
            }
        }
        addLogForCrashReport(TAG + " No camera identified for the provided lens facing. Returning null");
        return null;
    }
}
