package com.rensatia.inmeeting.audio

import android.telecom.CallAudioState
import com.rensatia.audio.AudioDevice
import com.rensatia.media.MediaProvider
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Supports detecting and setting audio device
 *
 * This version of AudioDeviceSelector publishes the requested audioRoute via callAudioState
 * and receives the resulting route through updateAudioState
 *
 * @param mediaProvider switched to external device change mode on creation
 */
class PortalAudioDeviceSelector(
    compositeDisposable: CompositeDisposable,
    androidDependencyManager: AndroidDependencyManager,
    private val mediaProvider: MediaProvider
) : AudioDeviceSelector(compositeDisposable, androidDependencyManager) {

    /**
     * Requested audio route @see com.rensatia.audio.AudioRoute,
     * exposed read-only via callAudioState
     */
    private val audioRouteState: ObservableVariable<Int> = ObservableVariable(CallAudioState.ROUTE_SPEAKER)
    /**
     * Starts at the speaker route, so speaker stays the requested route until setAudioDevice is
     * first called.
     */
    val callAudioState: ObservableValue<Int> = audioRouteState.readonly()

    init {
        // Enabled at construction and never turned off by this class.
        mediaProvider.enableExternalDeviceChangeMode(true)
    }

    /**
     * Changes the requested routing to the given audio device by publishing
     * its audio route via callAudioState
     *
     * @param audioDevice the audio device to route to
     */
    override fun setAudioDevice(audioDevice: AudioDevice) {
        Timber.tag(TAG).i("setAudioDevice called with audioDevice value as:${audioDevice.name}")
        // Only the requested route changes here. The current device stays as it is until
        // updateAudioState reports the resulting route.
        audioRouteState.setValue(getAudioRoute(audioDevice))
    }

    /**
     * This is the only place this class updates the current device. The reported route is mapped
     * back to a device.
     */
    fun updateAudioState(callAudioState: Int) {
        Timber.tag(TAG).i("updateAudioState called with callAudioState value as:${callAudioState}")
        currentAudioDeviceInternal.setValue(getAudioDeviceMappedToAudioRoute(callAudioState))
    }

    companion object {
        const val TAG = "PortalAudioDeviceSelector"
    }
}
