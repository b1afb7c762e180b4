/*
 * Keeps an observable set of the kinds of audio device currently connected, fed by Android's
 * AudioDeviceCallback, and wraps speakerphone and audio mode control on the AudioManager. Device
 * callbacks update a private mutable set, publish a copy of it to availableAudioDevices, then post
 * the devices just added or removed on separate event streams. No updates arrive until
 * registerAudioDeviceCallback is called. unregisterAudioDeviceCallback stops the updates and
 * empties the internal set.
 */
package com.rensatia.audio

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.collection.ArraySet
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class BjnAudioManager(private val audioManager: AudioManager) :
    AudioDeviceCallback() {

    /**
     * Mutable working set; only copies of it are handed to observers.
     */
    private var availableAudioDeviceSet: ArraySet<AudioDevice> = ArraySet<AudioDevice>()
    private var availableAudioDevicesVariable: ObservableVariable<Set<AudioDevice>> =
        ObservableVariable(emptySet(), false)
    private var removedDevicesEvent: ObservableEvent<ArraySet<AudioDevice>> = ObservableEvent()
    private var addedDevicesEvent: ObservableEvent<ArraySet<AudioDevice>> = ObservableEvent()
    val availableAudioDevices: ObservableValue<Set<AudioDevice>> =
        availableAudioDevicesVariable.readonly()
    val onAudioDevicesRemovedEvent: Observable<ArraySet<AudioDevice>> =
        removedDevicesEvent.readOnly()
    val onAudioDevicesAddedEvent: Observable<ArraySet<AudioDevice>> =
        addedDevicesEvent.readOnly()

    fun setMode(mode: Int = AudioManager.MODE_IN_CALL) {
        audioManager.mode = mode
    }

    fun disableSpeaker() {
        if (audioManager.isSpeakerphoneOn) {
            audioManager.isSpeakerphoneOn = false
        }
    }

    fun isSpeakerOn(): Boolean {
        return audioManager.isSpeakerphoneOn
    }

    override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>) {
        Timber.tag("BjnAudioManager").i("onAudioDevicesAdded")
        val listOfDevice = AudioDevice.mapToBJAudioDeviceList(addedDevices)
        availableAudioDeviceSet.addAll(listOfDevice)
        Timber.tag("BjnAudioManager").i("AvailableAudioDeviceSet Size:  ${availableAudioDeviceSet.size} ")
        // toSet copies, so later edits to the working set cannot change a value observers already
        // received.
        availableAudioDevicesVariable.setValue(availableAudioDeviceSet.toSet())
        addedDevicesEvent.postEvent(listOfDevice)
    }

    override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>) {
        Timber.tag("BjnAudioManager").i("onAudioDevicesRemoved")
        val listOfDevice = AudioDevice.mapToBJAudioDeviceList(removedDevices)
        val stillAttached =
            AudioDevice.mapToBJAudioDeviceList(audioManager.getDevices(AudioManager.GET_DEVICES_ALL))
        // Only kinds with no remaining attached device are dropped: unplugging one of two wired
        // headsets keeps WiredHeadsetDevice in the set, though the removed event below still
        // reports it.
        val removalStatus = availableAudioDeviceSet.removeAll(listOfDevice.filterNot { it in stillAttached })
        Timber.tag("BjnAudioManager").i(
            """
                Remove Operation on AvailableAudioDeviceSet:$removalStatus
                AvailableAudioDeviceSet Size:${availableAudioDeviceSet.size}
            """.trimIndent()
        )
        availableAudioDevicesVariable.setValue(availableAudioDeviceSet.toSet())
        removedDevicesEvent.postEvent(listOfDevice)
    }

    fun registerAudioDeviceCallback() {
        // After registration, Android reports already connected devices through
        // onAudioDevicesAdded, which seeds the set.
        audioManager.registerAudioDeviceCallback(this, null)
    }

    fun unregisterAudioDeviceCallback() {
        Timber.tag("BjnAudioManager").i("Disposing resources")
        val manager = audioManager
        manager.unregisterAudioDeviceCallback(this)
        availableAudioDeviceSet.clear()
    }

    fun toggleSpeaker() {
        // Flips the current speakerphone state read from the AudioManager rather than any state
        // kept here.
        audioManager.isSpeakerphoneOn = !audioManager.isSpeakerphoneOn
    }
}
