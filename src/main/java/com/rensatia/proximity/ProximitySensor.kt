/*
 * Turns proximity sensor readings into Near or Far events and publishes them on an Rx stream.
 * Callers call enable to register the inner listener with the system sensor service and disable to
 * remove it. While the listener is registered, each reading it receives is classified and posted
 * to the shared event source. Subscribers read that source through proximityEvent.
 */
package com.rensatia.proximity

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.ralnoren.rxextensions.ObservableEvent

import io.reactivex.rxjava3.core.Observable

import timber.log.Timber

class ProximitySensor(context: Context) {
    companion object {
        const val TAG: String = "ProximitySensor"
    }

    private val sensorManager =
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY)

    private val listener = ProximityListener()

    private val proximityEventSource: ObservableEvent<ProximityEvent> = ObservableEvent(true)
    private val proximityEvents: Observable<ProximityEvent> = proximityEventSource.readOnly()

    /**
     * Registering starts delivery of readings to the listener at the normal rate, so events are
     * posted only between enable and disable.
     */
    fun enable() {
        sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Unregistering by listener alone removes it from every sensor it was registered with.
     */
    fun disable() {
        sensorManager.unregisterListener(listener)
    }

    val proximityEvent
        get() = proximityEvents

    inner class ProximityListener : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) { }

        override fun onSensorChanged(event: SensorEvent?) {
            val eventSensor = event?.sensor

            // Readings that are null, that have no sensor, or that come from any other sensor type
            // are ignored and post nothing.
            if (event != null && eventSensor != null && eventSensor.type == Sensor.TYPE_PROXIMITY) {
                // A reading below the sensor's maximum range counts as near. With a range of 5.0,
                // a value of 0.0 posts Near and a value of 5.0 posts Far.
                if (event.values[0] < event.sensor.maximumRange) {
                    Timber.tag(TAG).i("Proximity Near")
                    proximityEventSource.postEvent(ProximityEvent.Near)
                } else {
                    Timber.tag(TAG).i("Proximity Far")
                    proximityEventSource.postEvent(ProximityEvent.Far)
                }
            }
        }
    }
}
