/*
 * Tracks the device's configuration orientation and display rotation and publishes both as
 * read-only observable values. Property initializers read the default display's rotation first.
 * The init block then replaces the placeholder Connected state with one derived from the current
 * configuration, and it starts sensor callbacks only when canDetectOrientation reports a usable
 * sensor. Each callback rereads both sources, so observers always see the system's current values
 * rather than raw sensor angles.
 */
package app

import android.content.Context
import android.content.res.Configuration
import android.view.OrientationEventListener
import android.view.WindowManager
import timber.log.Timber
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

class DeviceOrientationManager(val context: Context) : OrientationEventListener(context) {
    val tag = "DeviceOrientationManager"

    val orientationState = ObservableVariable<CallState>(CallState.Connected.instance)
    val rotationState = ObservableVariable(getDisplayRotation())

    val orientationValue: ObservableValue<CallState> = orientationState.readonly()
    val rotationValue: ObservableValue<Int> = rotationState.readonly()

    init {
        val resources = context.resources
        val config = resources.configuration
        orientationState.value = toOrientation(config.orientation);

        if (canDetectOrientation()) {
            enable()
        }
    }

    /**
     * Maps configuration orientation constants onto CallState instances: portrait yields
     * Connecting, landscape yields Idle, and anything else, such as ORIENTATION_UNDEFINED, yields
     * Connected; every call logs, including each sensor callback.
     */
    fun toOrientation(orientation: Int): CallState {
        return when (orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Timber.tag(tag).i("Device Orientation change to Portrait")
                CallState.Connecting.instance
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                Timber.tag(tag).i("Device Orientation change to Landscape")
                CallState.Idle.instance
            }
            else -> {
                Timber.tag(tag).i("Device Orientation change to Undefined")
                CallState.Connected.instance
            }
        }
    }

    fun getDisplayRotation(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.getDefaultDisplay()
        return display.getRotation()
    }

    /**
     * The reported angle in degrees is ignored; both values come from the display and resources,
     * and they are assigned again on every sensor event even when unchanged.
     */
    public override fun onOrientationChanged(orientation: Int) {
        rotationState.value = getDisplayRotation()
        orientationState.value = toOrientation(context.resources.configuration.orientation)
    }
}
