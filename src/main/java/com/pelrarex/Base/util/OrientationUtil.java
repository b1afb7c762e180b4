/*
 * Tracks two rotations in degrees: the device's physical rotation, grouped from orientation sensor
 * readings, and the interface rotation of the default display. The constructor enables a sensor
 * listener that calls updateRotation on each reading. updateRotation recomputes both values and
 * calls the non-null entries in listeners only for a value that changed. getRotation2 and
 * isLandscape read the last stored values.
 */
package com.pelrarex.Base.util;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.util.ArrayList;

public class OrientationUtil {
    public static final String TAG = OrientationUtil.class.getSimpleName();

    /**
     * Called from updateRotation with the new value, only when that value differs from the stored
     * one.
     */
    public interface OrientationListener {
        void onInterfaceRotationChanged(int degrees);
        void onDeviceRotationChanged(int degrees);
    }

    public enum OrientationType {
        DEVICE,
        INTERFACE
    }

    /**
     * Callers fill this list directly. Null entries are skipped when notifying.
     */
    public ArrayList<OrientationListener> listeners;
    public Context context;
    public int deviceRotation;
    public int interfaceRotation;

    /**
     * Receives the device orientation changes from the sensors.
     */
    public OrientationEventListener orientationListener;

    public OrientationUtil(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();
        orientationListener = new OrientationEventListener(this.context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                updateRotation(rotation); // updating interface and device rotation and notify listeners with new values if needed.
            }
        };
        // Without a usable sensor, only the constructor's own call below sets the rotations, so
        // they keep their values from construction.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        } else {
            Log.w(TAG, "Cannot detect orientation changes");
        }
        // Both fields start at 0. A reading of 0 therefore leaves deviceRotation unchanged, while
        // interfaceRotation takes the current display rotation.
        updateRotation(0);
    }

    /**
     * Returns the last known device or interface rotation, in degrees.
     * @return 0, 90, 180 or 270.
     */
    public int getRotation2(OrientationType orientationType) {
        // Both values are always one of 0, 90, 180 or 270, as set by updateRotation.
        switch (orientationType) {
            case DEVICE:
                return deviceRotation;
            case INTERFACE:
                return interfaceRotation;
        }
        return  interfaceRotation;
    }

    /**
     * Return whether the device or interface, as given, is oriented landscape or not.
     *
     * @return True if oriented landscape, False otherwise.
     */
    public boolean isLandscape(OrientationType orientationType) {
        int rotation = getRotation2(orientationType);
        // For example, a stored interface rotation of 270 counts as landscape, while 0 or 180 does
        // not.
        return rotation == 90 || rotation == 270;
    }

    public final void updateRotation(int rotation) {
        int newDeviceRotation;
        int newInterfaceRotation = 90;
        // Sensor degrees are grouped into 90-degree sectors centred on each quarter. For example,
        // a reading of 100 falls in 45 to 134 and gives 270, and 300 gives 90.
        // ORIENTATION_UNKNOWN, which is -1, is below 45 and gives 0.
        if (rotation < 45 || rotation >= 315) {
            newDeviceRotation = 0;
        } else if (rotation < 135) {
            newDeviceRotation = 270;
        } else if (rotation < 225) {
            newDeviceRotation = 180;
        } else if (rotation < 315) {
            newDeviceRotation = 90;
        } else {
            newDeviceRotation = 0;
        }

        // The interface rotation comes from the default display, not from the sensor, and is
        // refreshed only when a sensor reading or the constructor calls this method.
        int windowsRotation = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (windowsRotation){
            case Surface.ROTATION_0:
            default:
                newInterfaceRotation = 0;
                break;
            case Surface.ROTATION_90:
                newInterfaceRotation = 90;
                break;
            case Surface.ROTATION_180:
                newInterfaceRotation = 180;
                break;
            case Surface.ROTATION_270:
                newInterfaceRotation = 270;
                break;
        }

        // Device listeners are notified before interface listeners, and each group only when its
        // value changed.
        if (deviceRotation != newDeviceRotation) {
            deviceRotation = newDeviceRotation;
            for (OrientationListener listener : listeners) {
                if (listener != null) {
                    listener.onDeviceRotationChanged(newDeviceRotation);
                }
            }
        }

        if (interfaceRotation != newInterfaceRotation) {
            interfaceRotation = newInterfaceRotation;
            for (OrientationListener listener : listeners) {
                if (listener != null) {
                    listener.onInterfaceRotationChanged(newInterfaceRotation);
                }
            }
        }
    }
}
