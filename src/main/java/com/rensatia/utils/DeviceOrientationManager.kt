/*
 * Publishes two streams of device state. One is a coarse Portrait, Landscape or Undefined
 * orientation, resolved from configuration changes. The other is the display rotation, re-read
 * whenever the orientation sensor reports a new angle. Construction seeds both values, registers
 * for configuration callbacks and enables the sensor listener when one is available. These
 * callbacks keep arriving until deInitialize undoes both registrations.
 */
package com.rensatia.utils

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener
import android.view.WindowManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import timber.log.Timber

/**
 *  Class for tracking and getting updates about Device Orientation
 */
class DeviceOrientationManager(val context: Context) : OrientationEventListener(context), ComponentCallbacks {

    private val tag :String = DeviceOrientationManager::class.java.simpleName

    private val orientationVariable = ObservableVariable<Orientation>(Orientation.Undefined)

    /**
     * Seeded with the current display rotation, one of the Surface.ROTATION_* values, so
     * subscribers have a value before the first sensor event.
     */
    private val rotationVariable = ObservableVariable<Int>(
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    )

    val orientation: ObservableValue<Orientation> = orientationVariable.readonly()
    val rotation= rotationVariable.readonly()

    /**
     * Runs after the property initializers above, so both variables exist before the orientation
     * is set and before any callback can arrive.
     */
    init {
        // Set the current orientation
        orientationVariable.value = resolveOrientation(context.resources.configuration)

        // Register for receiving the Configuration changes
        context.registerComponentCallbacks(this)

        // Enable the OrientationEventListener
        if (canDetectOrientation()) {
            // Sensor callbacks flow only once enabled; without a usable sensor, rotation keeps its
            // initial value.
            enable()
        }
    }

    /**
     * Function for resolving the device orientation
     */
    private fun resolveOrientation(configuration: Configuration): Orientation {
        // Any value other than portrait or landscape, such as ORIENTATION_UNDEFINED, maps to
        // Undefined; the log says change even on the first call from init.
        return when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Timber.tag(tag).i("Device Orientation change to Portrait")
                Orientation.Portrait
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                Timber.tag(tag).i("Device Orientation change to Landscape")
                Orientation.Landscape
            }
            else -> {
                Timber.tag(tag).i("Device Orientation change to Undefined")
                Orientation.Undefined
            }
        }
    }

    /**
     * Function for de-initializing the DeviceOrientationManager
     */
    fun deInitialize() {
        // Reverses both registrations made in init, after which neither orientation nor rotation
        // is updated.
        context.unregisterComponentCallbacks(this)

        disable()
    }

    /**
     * Override for [ComponentCallbacks.onConfigurationChanged]
     * */
    override fun onConfigurationChanged(configuration: Configuration) {
        // Get the new configuration and compute new orientation
        orientationVariable.value = resolveOrientation(configuration)
    }

    /**
     * Override for [ComponentCallbacks.onLowMemory]
     * */
    override fun onLowMemory() {
    }

    /**
     * Override for [OrientationEventListener.onOrientationChanged]
     * */
    override fun onOrientationChanged(orientation: Int) {
        // The sensor angle is ignored and the rotation is re-read from the default display, so the
        // stored value differs only once the system has turned the display, e.g. from ROTATION_0
        // to ROTATION_90.
        rotationVariable.value =
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    }
}
