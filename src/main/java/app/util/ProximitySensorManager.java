/*
 * Turns the screen off while something is near the proximity sensor and tells the registered
 * callbacks about near and far changes. The constructor looks up the default proximity sensor and
 * creates a proximity screen-off wake lock. enable() registers the inner listener, which acquires
 * the lock on a near reading and releases it on a far one. disable() unregisters the listener and
 * releases the lock if it is held, so the screen comes back on.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import app.util.text.TextHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProximitySensorManager {

    public static final String TAG = "x2";

    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public Context context;
    public ProximityListener proximityListener;

    public boolean proximityNear = false;

    public PowerManager.WakeLock wakeLock;
    /**
     * A copy-on-write list, so callbacks can be added or removed while an event is being
     * dispatched to them.
     */
    public List<ProximityCallbacks> listeners = new CopyOnWriteArrayList<>();

    public interface ProximityCallbacks {
        void onNear();
        void onFar();
    }

    /** True while the proximity listener is registered. */
    public boolean active;

    public boolean isActive() {
        return active;
    }

    /** Registers the proximity listener; does nothing on a device without the sensor. */
    public void enable() {
        if (proximitySensor != null) {
            // active takes the boolean returned by registerListener, so it stays false if
            // registration fails; without a sensor it keeps its previous value.
            active = sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void disable() {
        sensorManager.unregisterListener(proximityListener);
        active = false;
        // Releasing the lock here keeps the screen from staying off once no listener can report a
        // far reading.
        turnScreenOn();
    }

    public ProximitySensorManager(Context context) {
        this.context = context;
        proximityListener = new ProximityListener();

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        PowerManager powerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void turnScreenOn() {
        if (wakeLock.isHeld()) {
            Log.i(TAG, "Turning screen on");
            // With this flag, the screen turns back on only after the object is no longer near.
            wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
        }
    }

    public class ProximityListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (Sensor.TYPE_PROXIMITY != event.sensor.getType()) {
                Log.w(TAG,
                        new StringBuilder("Proximity Listener received event of a different sensor - ").append(event.sensor.getType()).toString());
                return;
            }

            // A reading at or above the sensor's maximum range counts as far. For example, with a
            // maximum of 5, a reading of 5 is far and 0 is near.
            if (event.values[0] >= event.sensor.getMaximumRange()) {
                Log.i(TAG, "Far proximity detected");
                turnScreenOn();
                for (ProximityCallbacks callback : listeners) {
                    callback.onFar();
                }
            } else {
                Log.i(TAG, "Near proximity detected");
                // Repeated near readings acquire the lock only once, so the single release in
                // turnScreenOn() is enough to turn the screen back on.
                if (!wakeLock.isHeld()) {
                    Log.i(TAG, "Turning screen off");
                    wakeLock.acquire();
                }
                for (ProximityCallbacks callback : listeners) {
                    callback.onNear();
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            TextHelper.logInfoConcat("Proximity sensor accuracy changed. Accuracy - ", accuracy, TAG);
        }
    }
}
