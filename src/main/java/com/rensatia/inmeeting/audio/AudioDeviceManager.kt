/*
 * Chooses which audio output to use and passes that choice to an AudioDeviceSelector. Four
 * triggers lead to the same preference search: devices added, devices removed, the audio engine
 * reaching Started, and any audio focus emission. Add, remove and focus events apply the result at
 * once through setAudioDevice. Engine start and user choices go through selectAudioDevice, which
 * shows the device as tentative and applies it after 500 ms. All subscriptions go into the
 * injected CompositeDisposable, so they last as long as that disposable does, not until dispose.
 */
package com.rensatia.inmeeting.audio

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioDeviceInfo
import android.os.Build
import androidx.core.content.ContextCompat
import com.rensatia.RalnoRenContext
import com.rensatia.audio.AudioDevice
import com.rensatia.audio.BjnAudioManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Keeps track of the available audio devices and selects the preferred one,
 * falling back to the speaker when none of the preferred device types is available.
 */
public class AudioDeviceManager(
    private val context: RalnoRenContext,
    private val deviceSelector: AudioDeviceSelector,
    private val audioManager: BjnAudioManager,
    audioStreamManager: AudioStreamManager,
    audioFocusManager: AudioFocusManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) {
    /**
     * Read anew from the audio manager on each access, so findPreferredDevice and
     * selectAudioDevice always see the latest set.
     */
    public val availableAudioDevices: ObservableValue<Set<AudioDevice>>
        get() = audioManager.availableAudioDevices

    public val currentAudioDevice: ObservableValue<AudioDevice> = deviceSelector.currentAudioDevice

    public val currentFailedDevice: Observable<AudioDevice> = deviceSelector.currentAudioDeviceFailed

    public val currentAudioDeviceName: String
        get() = deviceSelector.currentAudioDeviceName

    // Device types in order of preference
    private val preferredDeviceTypes = listOf(
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO,
        AudioDeviceInfo.TYPE_USB_DEVICE,
        AudioDeviceInfo.TYPE_USB_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADSET,
        AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
    )

    /**
     * The device callback is registered before the add and remove streams are subscribed, and
     * dispose unregisters it.
     */
    init {
        audioManager.registerAudioDeviceCallback()

        compositeDisposable += audioManager.onAudioDevicesRemovedEvent
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // setAudioDevice skips the selector's 500 ms delay and tentative value, so a
                // removed device is replaced at once.
                deviceSelector.setAudioDevice(findPreferredDevice())
            }, {
                Timber.tag(TAG)
                    .e("Error listening to removing audio devices  Event ${it.message}")
            })

        compositeDisposable += audioManager.onAudioDevicesAddedEvent
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                deviceSelector.setAudioDevice(findPreferredDevice())
            }, {
                Timber.tag(TAG)
                    .e("Error listening to adding audio devices  Event ${it.message}")
            })

        compositeDisposable +=
            audioStreamManager.audioState.subscribe(bjnScheduler.applyScheduler(), {
                // Stopped emissions are ignored, so the current device is kept until the engine
                // starts again.
                if (it == AudioEngineState.Started) {
                    Timber.tag(TAG).i("Selecting preferred device")
                    val device: AudioDevice = findPreferredDevice()
                    Timber.tag(TAG).i("Preferred device selected is  $device")
                    // Goes through the delayed path, so repeated starts within 500 ms cancel the
                    // earlier pending task and only the last device is applied.
                    deviceSelector.selectAudioDevice(device)
                }
            }, {
                Timber.tag(TAG).e("Error listening to audioResumed Event $it")
            })

        audioFocusManager.audioFocus.subscribe(bjnScheduler.applyScheduler(), {
            deviceSelector.setAudioDevice(findPreferredDevice())
        }, {
            Timber.tag(TAG)
                .e("Error listening to audio focus Event ${it.message}")
        }).addTo(compositeDisposable)
    }

    private fun findPreferredDevice(): AudioDevice {
        // The first type in the list that matches an available device wins. For example, with a
        // wired headset and a USB headset both present, USB_HEADSET comes earlier in the list, so
        // the USB headset is returned. If no type matches, the result is Speaker.
        return preferredDeviceTypes.firstNotNullOfOrNull { type ->
            val availableDevices = availableAudioDevices.value
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android 12 (API 31) and above, Bluetooth SCO devices are only picked with BLUETOOTH_CONNECT granted
                if (ContextCompat.checkSelfPermission(
                        context.context,
                        Manifest.permission.BLUETOOTH_CONNECT
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    availableDevices.firstOrNull { it.type == type }
                } else {
                    // Without BLUETOOTH_CONNECT on API 31 and above, the SCO entry matches
                    // nothing, so a connected SCO device is skipped and the search moves on to
                    // later types or Speaker.
                    availableDevices.firstOrNull {
                        it.type == type && type != AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    }
                }
            } else {
                availableDevices.firstOrNull { it.type == type }
            }
        } ?: AudioDevice.Speaker
    }

    public fun dispose() {
        Timber.tag(TAG).i("Disposing resources")
        audioManager.unregisterAudioDeviceCallback()
        deviceSelector.dispose()
    }

    public fun selectAudioDevice(selectedDevice: AudioDevice) {
        Timber.tag(TAG).i(" selectedAudioDevice by user: $selectedDevice")
        // A device that is not currently available is silently ignored, and the current device is
        // left unchanged.
        val device = audioManager.availableAudioDevices.value.firstOrNull {
            it == selectedDevice
        }

        if (device != null) {
            deviceSelector.selectAudioDevice(device)
        }
    }

    private companion object {
        private const val TAG = "AudioDeviceManager"
    }
}
