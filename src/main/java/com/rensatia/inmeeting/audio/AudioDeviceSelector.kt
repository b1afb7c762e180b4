package com.rensatia.inmeeting.audio

import android.os.Handler
import android.telecom.CallAudioState
import com.rensatia.audio.AudioDevice
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.TentativeObservableVariable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * AudioDeviceSelector is a base class for managing audio device selection.
 *
 * It handles the current audio device, failed audio device, selection delay,
 * and audio route to audio device mapping.
 *
 * This base class provides core functionality, and subclasses must implement the `setAudioDevice` method.
 *
 * @param compositeDisposable a CompositeDisposable for managing RxJava subscriptions
 * @param androidDependencyManager an AndroidDependencyManager instance for managing Android-specific dependencies
 */
public abstract class AudioDeviceSelector(
    compositeDisposable: CompositeDisposable,
    androidDependencyManager: AndroidDependencyManager,
) {
    private val currentDeviceState: ObservableVariable<AudioDevice> =
        ObservableVariable(AudioDevice.Speaker)
    private val failedDeviceEvent: ObservableEvent<AudioDevice> = ObservableEvent()

    private var uiHandler: Handler = androidDependencyManager.uiHandler
    private val tentativeDevice =
        TentativeObservableVariable(currentDeviceState, 1000, compositeDisposable)
    private val pendingSelectionTask = Runnable { selectedDevice?.let { setAudioDevice(it) } }
    private var selectedDevice: AudioDevice? = null

    public val currentAudioDeviceFailed: Observable<AudioDevice> = failedDeviceEvent.readOnly()

    val currentAudioDevice: ObservableValue<AudioDevice> = tentativeDevice.readonly()

    val currentAudioDeviceName: String
        get() = tentativeDevice.value.name

    /**
     * Unlike currentAudioDevice, this exposes the underlying state directly rather than the
     * tentative wrapper.
     */
    public val currentAudioDeviceInternal: ObservableVariable<AudioDevice>
        get() = currentDeviceState

    public val currentAudioDeviceFailedInternal: ObservableEvent<AudioDevice>
        get() = failedDeviceEvent

    /**
     * Sets the active audio device to the given `audioDevice`.
     *
     * @param audioDevice the audio device to set as active
     */
    public abstract fun setAudioDevice(audioDevice: AudioDevice)

    /**
     * Selects the given audio device and sends a message to a handler to perform the selection after a delay.
     *
     * @param audioDevice the audio device to select
     */
    public fun selectAudioDevice(audioDevice: AudioDevice) {
        Timber.tag("AudioDeviceSelector")
            .i("Selecting ${audioDevice.name} Message sent to handler")
        // Remove any other pending task and select the passed device after a delay
        uiHandler.removeCallbacks(pendingSelectionTask)
        selectedDevice = audioDevice
        // The tentative value updates at once, so currentAudioDevice and currentAudioDeviceName
        // reflect the choice before the delayed task runs.
        tentativeDevice.value = audioDevice
        // The delay is in milliseconds. Because the earlier callback was removed, selecting A and
        // then B 200 ms later runs the task once, about 700 ms after A, with selectedDevice
        // already set to B.
        uiHandler.postDelayed(pendingSelectionTask, 500)
    }

    /**
     * Returns the corresponding AudioRoute for the given AudioDevice type.
     *
     * @param selectedDevice The AudioDevice for which to retrieve the AudioRoute.
     * @return An Int representing the corresponding CallAudioState route.
     */
    public fun getAudioRoute(selectedDevice: AudioDevice): Int {
        // This when has no else, so every AudioDevice subtype needs a branch here. Wired
        // headphones and USB devices share ROUTE_WIRED_HEADSET, and None falls back to the speaker
        // route.
        return when (selectedDevice) {
            AudioDevice.Earpiece -> {
                CallAudioState.ROUTE_EARPIECE
            }

            AudioDevice.BluetoothHeadset -> {
                CallAudioState.ROUTE_BLUETOOTH
            }

            AudioDevice.Speaker -> {
                CallAudioState.ROUTE_SPEAKER
            }

            AudioDevice.WiredHeadsetDevice -> {
                CallAudioState.ROUTE_WIRED_HEADSET
            }

            is AudioDevice.WiredHeadPhones -> {
                CallAudioState.ROUTE_WIRED_HEADSET
            }

            is AudioDevice.USBDevice, is AudioDevice.USBHeadset -> {
                CallAudioState.ROUTE_WIRED_HEADSET
            }

            AudioDevice.None -> {
                CallAudioState.ROUTE_SPEAKER
            }
        }
    }

    /**
     * This is not the inverse of getAudioRoute. ROUTE_WIRED_HEADSET always maps back to
     * WiredHeadsetDevice, so a USBHeadset round-trips as WiredHeadsetDevice. A null or
     * unrecognised route gives Speaker.
     */
    public fun getAudioDeviceMappedToAudioRoute(callAudioStateRoute: Int?): AudioDevice {
        return when (callAudioStateRoute) {
            CallAudioState.ROUTE_EARPIECE -> {
                AudioDevice.Earpiece
            }

            CallAudioState.ROUTE_SPEAKER -> {
                AudioDevice.Speaker
            }

            CallAudioState.ROUTE_BLUETOOTH -> {
                AudioDevice.BluetoothHeadset
            }

            CallAudioState.ROUTE_WIRED_HEADSET -> {
                AudioDevice.WiredHeadsetDevice
            }

            else -> {
                AudioDevice.Speaker
            }
        }
    }

    public fun dispose() {
        Timber.tag("AudioDeviceSelector").i("Disposing resources")
        selectedDevice = null
        uiHandler.removeCallbacks(pendingSelectionTask)
        currentDeviceState.setValue(AudioDevice.Speaker)
        // The state is reset to Speaker and then None is emitted on the failure stream, so
        // currentAudioDeviceFailed subscribers receive None on dispose.
        failedDeviceEvent.postEvent(AudioDevice.None)
    }
}
