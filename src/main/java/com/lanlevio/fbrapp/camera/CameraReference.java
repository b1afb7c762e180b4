/*
 * Describes one camera: either a camera2 device backed by its CameraCharacteristics, or a
 * placeholder for a USB or UI camera that has none. The main constructor reads facing, sensor
 * orientation, capabilities, output formats, flash and field of view once and caches them. The
 * cached getters return those values, while getLive, streamConfigurationMap,
 * getCaptureArrayFromCamera and the logging methods query the characteristics again. Identity is
 * the id alone, compared case-insensitively, and CameraCache relies on this for change detection,
 * lookups and indexOf. Names and USB handles are mutable and are set by the owner after
 * construction.
 */
package com.lanlevio.fbrapp.camera;

import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.lanlevio.fiberapi.Fiber;
import com.serenegiant.usb.USBMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CameraReference {

    private static final int DEFAULT_EXTERNAL_CAMERA_ORIENTATION_ANGLE = 0;

    /**
     * Declaration order matters: CameraCache sorts by ordinal, so front cameras come before back,
     * external, placeholder and unknown ones.
     */
    public enum LensFacing {
        FRONT(CameraCharacteristics.LENS_FACING_FRONT, "Front"),
        BACK(CameraCharacteristics.LENS_FACING_BACK, "Back"),
        EXTERNAL(CameraCharacteristics.LENS_FACING_EXTERNAL, "External"),
        /**
         * PLACEHOLDER and UNKNOWN share -1 because neither corresponds to a camera2 facing value.
         */
        PLACEHOLDER(-1, "Placeholder"),
        UNKNOWN(-1, "Unknown");

        public int cameraMetadataValue;
        public String readableValue;

        LensFacing(int value, String readableValue) {
            this.cameraMetadataValue = value;
            this.readableValue = readableValue;
        }

        /**
         * Maps the camera2 LENS_FACING values 0, 1 and 2 to FRONT, BACK and EXTERNAL; any other
         * value becomes UNKNOWN, never PLACEHOLDER.
         */
        public static LensFacing forCharacteristic(int characteristicValue) {
            if (characteristicValue == 0) {
                return LensFacing.FRONT;
            } else if (characteristicValue == 1) {
                return LensFacing.BACK;
            } else if (characteristicValue == 2) {
                return LensFacing.EXTERNAL;
            }
            return UNKNOWN;
        }

        @Override
        public String toString() {
            return readableValue;
        }
    }

    public static final String TAG = CameraReference.class.getSimpleName();

    /**
     * These formats are removed from a camera's output formats to tell whether a depth camera also
     * offers ordinary output.
     */
    private static final List<Integer> mDepthFormats = Collections.unmodifiableList(
            Arrays.asList(ImageFormat.DEPTH16, ImageFormat.DEPTH_POINT_CLOUD));

    private String mDisplayName = "";
    private String mName = "";
    /**
     * Starts as FRONT, so a reference built without reading characteristics counts as front-facing
     * unless a factory overrides it.
     */
    public LensFacing mFacing = LensFacing.FRONT;
    private int mSensorOrientation = 0;
    private boolean mDepthCapable = false;
    /**
     * Field of view across the sensor width, in radians; it stays 0 when the sensor size or focal
     * lengths are unavailable.
     */
    private double mFieldOfView = 0;
    private boolean mUserSelectable = true;
    private boolean mFlashAvailable = false;

    private String mId;
    private CameraCharacteristics mCameraCharacteristics;
    private UsbDevice mUsbDevice;
    private USBMonitor.UsbControlBlock mUsbControlBlock;
    private WeakReference<Fiber> mWeakFiber;

    public CameraReference(String id, CameraCharacteristics characteristics,
                           WeakReference<Fiber> weakFiber) {
        this(id, characteristics, true, weakFiber);
    }

    /**
     * Passing false skips every characteristics read, which is what lets placeholders pass null
     * characteristics.
     */
    public CameraReference(String id, CameraCharacteristics characteristics,
                            boolean initializeImmutableCharacteristics,
                            WeakReference<Fiber> weakFiber) {
        mId = id;
        mCameraCharacteristics = characteristics;
        mWeakFiber = weakFiber;

        if (initializeImmutableCharacteristics) {
            initializeImmutableCharacteristics();
        }
    }

    /**
     * The id becomes the identity used by equals, so two placeholders built from the same device
     * id are equal.
     */
    public static CameraReference ExternalCameraPlaceholder(String id) {
        CameraReference placeholder = new CameraReference(id, null, false, null);
        placeholder.mFacing = LensFacing.EXTERNAL;
        placeholder.mSensorOrientation = DEFAULT_EXTERNAL_CAMERA_ORIENTATION_ANGLE;
        return placeholder;
    }

    /**
     * Every UI placeholder shares the same id, so any two of them are equal whatever their facing.
     */
    public static CameraReference UIPlaceholderFacing(LensFacing placeholderFacing) {
        CameraReference placeholder = new CameraReference("UIPlaceholder", null, false, null);
        placeholder.mFacing = placeholderFacing;
        return placeholder;
    }

    /**
     * Dereferences the characteristics directly, so calling it on a placeholder throws a
     * NullPointerException.
     */
    private <T> T get(CameraCharacteristics.Key<T> key) {
        return mCameraCharacteristics.get(key);
    }

    /**
     * Runs once per reference; the derived flags are not refreshed afterwards.
     */
    private void initializeImmutableCharacteristics() {
        mFacing = LensFacing.forCharacteristic(get(CameraCharacteristics.LENS_FACING));
        mSensorOrientation = get(CameraCharacteristics.SENSOR_ORIENTATION);

        // Default values
        boolean isDepthCapable = false;
        boolean isMonochrome = false;

        int[] capabilities = get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        for (int capability : capabilities) {
            boolean isDepth = capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT;

            // The monochrome capability is only considered on Android P and later; earlier
            // versions never mark a camera monochrome.
            boolean isMono = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                    capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MONOCHROME;
            isDepthCapable = isDepthCapable || isDepth;
            isMonochrome = isMonochrome || isMono;
        }
        mDepthCapable = isDepthCapable;

        int[] formats = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP).getOutputFormats();
        List<Integer> supportedFormats = new ArrayList<>(formats.length);

        for (int format : formats) {
            supportedFormats.add(format);
        }
        // Leaves only the non-depth formats. Example: a camera that outputs only DEPTH16 ends with
        // an empty list and, if it reports depth capability, is not user selectable.
        supportedFormats.removeAll(mDepthFormats);

        // Exclude monochrome cameras and depth cameras without any other output format
        mUserSelectable = !(isMonochrome || (isDepthCapable && supportedFormats.isEmpty()));
        mFlashAvailable = get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if(mWeakFiber != null && mWeakFiber.get() != null) {
            mWeakFiber.get().logForCrashReporting(TAG + " ID " + mId +
                    " isMonochrome " + isMonochrome + " mDepthCapable " + mDepthCapable +
                    " supportedFormats size " + supportedFormats.size());
        }

        SizeF sensorSize = get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
        float[] focalLengths = get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        // Uses 2 * atan(width / (2 * focal length)) with the first listed focal length. Example: a
        // 6.4 mm wide sensor with a 4.0 mm lens gives 2 * atan(0.8), about 1.35 radians.
        if (sensorSize != null && focalLengths != null && focalLengths.length > 0) {
            float width = sensorSize.getWidth();
            float focalLength = focalLengths[0];
            double fov = Math.atan(width / (focalLength * 2));
            mFieldOfView = 2 * fov;
        }
    }

    /**
     * Only the id counts, compared case-insensitively; facing, names and USB handles are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CameraReference) {
            CameraReference other = (CameraReference) obj;
            return mId.equalsIgnoreCase(other.id());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Lowercases with the root locale to stay consistent with the case-insensitive comparison
        // in equals.
        return mId.toLowerCase(Locale.ROOT).hashCode();
    }

    public LensFacing facing() {
        return mFacing;
    }

    public double fov() {
        return mFieldOfView;
    }

    /**
     * Returns null when the lookup throws, for example on a placeholder without characteristics,
     * and also when the format is not a supported output.
     */
    public Size[] getCaptureArrayFromCamera(int format) {
        Size[] sizes = null;
        try{
            sizes = mCameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    .getOutputSizes(format);
        } catch (Exception e) {
            Log.i(TAG, "Something Went  Wrong" + e.getMessage());
        }
        return sizes;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Queries the characteristics on each call instead of using the values cached at construction.
     */
    public <T> T getLive(CameraCharacteristics.Key<T> key) {
        return mCameraCharacteristics.get(key);
    }

    public String id() {
        return mId;
    }

    public boolean isDepthCapable() {
        return mDepthCapable;
    }

    public boolean isFacing(LensFacing lensFacing) {
        return mFacing == lensFacing;
    }

    public boolean isFacingBack() {
        return mFacing == LensFacing.BACK;
    }

    public boolean isFacingExternal() {
        return mFacing == LensFacing.EXTERNAL;
    }

    public boolean isFacingFront() {
        return mFacing == LensFacing.FRONT;
    }

    public boolean isFlashAvailable() {
        return mFlashAvailable;
    }

    public boolean isUserSelectable() {
        return mUserSelectable;
    }

    public void logCameraCharacteristics() {
        logCameraCharacteristics(-1);
    }

    public String name() {
        return mName;
    }

    /**
     * Boxes the cached int, so it never returns null, even for placeholders.
     */
    public Integer sensorOrientation() {
        return mSensorOrientation;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setUsbControlBlock(USBMonitor.UsbControlBlock ctrlBlock) {
        mUsbControlBlock = ctrlBlock;
    }

    public void setUsbDevice(UsbDevice usbDevice) {
        mUsbDevice = usbDevice;
    }

    public StreamConfigurationMap streamConfigurationMap() {
        return get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
    }

    public USBMonitor.UsbControlBlock usbControlBlock() {
        return mUsbControlBlock;
    }

    public UsbDevice usbDevice() {
        return mUsbDevice;
    }

    /**
     * Writes the output formats, the sizes for one format, FPS ranges, ISO range, minimum focus
     * distance and lens intrinsics to the log. A null configuration map ends the method after one
     * log line. Any exception, such as a missing characteristic, is caught and reduced to one
     * error line.
     */
    public void logCameraCharacteristics(int format) {
        try {
            String camera = "Lens facing " + mFacing;

            StreamConfigurationMap configurationMap = get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (configurationMap == null) {
                Log.i(TAG, "configurationMap is null!!!");
                return;
            }
            int[] supportedOutput = configurationMap.getOutputFormats();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < supportedOutput.length; i++) {
                sb.append(" (" + i + ": " + supportedOutput[i] + ")");
            }

            // Sizes
            Size[] sizes;
            StringBuilder sizeSB = new StringBuilder();
            // -1 is the sentinel the no-argument overload passes, and it selects YUV_420_888.
            if (format == -1) {
                format = ImageFormat.YUV_420_888;
            }
            sizes = configurationMap.getOutputSizes(format);
            if (sizes != null && sizes.length > 0) {
                for (int i = 0; i < sizes.length; i++) {
                    sizeSB.append("(" + i + ": " + sizes[i].getWidth() + " x " + sizes[i].getHeight() + ")");
                }
            }

            // FPS
            Range[] fpsRanges = get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            StringBuilder fpsSB = new StringBuilder();
            fpsSB.append("Camera FPS ranges:");
            for (Range range : fpsRanges) {
                fpsSB.append(" " + range);
            }

            // Iso
            Range isoRange = get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
            StringBuilder isoSB = new StringBuilder();
            isoSB.append("camera iso range: " + isoRange);
            if (isoRange != null) {
                isoSB.append("" + isoRange.getLower() + " ~ " + isoRange.getUpper());
            }

            // min focus
            Float minFocus = get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
            StringBuilder minSB = new StringBuilder();
            minSB.append("lens min focus: " + minFocus);
            if (minFocus != null) {
                minSB.append(minFocus.toString());
            }

            // intrinsics
            float[] intrinsics = get(CameraCharacteristics.LENS_INTRINSIC_CALIBRATION);
            StringBuilder calibSB = new StringBuilder();
            calibSB.append("calib: ");
            // Reads the first five entries in the order fx, fy, cx, cy, s.
            if (intrinsics != null) {
                calibSB.append("fx: ").append(intrinsics[0]);
                calibSB.append(" fy: ").append(intrinsics[1]);
                calibSB.append(" cx: ").append(intrinsics[2]);
                calibSB.append(" cy: ").append(intrinsics[3]);
                calibSB.append(" s: ").append(intrinsics[4]);
            } else {
                calibSB.append("null");
            }

            Log.i(TAG, camera);
            Log.i(TAG, "Supported output formats:" + sb);
            Log.i(TAG, "Output sizes for format " + format + ": " + sizeSB);
            Log.i(TAG, fpsSB.toString());
            Log.i(TAG, isoSB.toString());
            Log.i(TAG, minSB.toString());
            Log.i(TAG, calibSB.toString());

        } catch (Exception e) {
            Log.e(TAG, "Failed to read camera list: " + e.getMessage());
            e.getStackTrace();
        }
    }
}
