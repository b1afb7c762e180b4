package com.rensatia.inmeeting.audio

import com.rensatia.audio.AudioDevice
import com.rensatia.inmeeting.telecom.TelecomConnection
import com.rensatia.media.MediaProvider
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Supports detecting and setting audio device
 *
 * This version of AudioDeviceSelector has logic for handling the listening of audioState
 * and setting required audioRoute via telecomConnection
 *
 * @param telecomConnection provides callAudioState value via audioState event and
 * allows to set audioRoute via which the audioDevice and callAudioState will be mapped
 * @param bjnScheduler to listen events on desired threads for audioState changes
 * @param mediaProvider switched to external device change mode on creation
 */
class TelecomAudioDeviceSelector(
    private val telecomConnection: TelecomConnection,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    androidDependencyManager: AndroidDependencyManager,
    private val mediaProvider: MediaProvider
) : AudioDeviceSelector(compositeDisposable, androidDependencyManager) {

    init {
        mediaProvider.enableExternalDeviceChangeMode(true)

        // Tied to the shared compositeDisposable, so the subscription ends when that is disposed.
        // Events arrive on the scheduler supplied by bjnScheduler.
        compositeDisposable += telecomConnection.callAudioStateRoute
            .subscribe(
                bjnScheduler.applyScheduler(),
                /* onNext = */
                { callAudioState ->
                    Timber.tag(TAG).i("callAudioState Event $callAudioState")
                    // The current device follows the route the connection reports, never the value
                    // requested in setAudioDevice.
                    currentAudioDeviceInternal.setValue(getAudioDeviceMappedToAudioRoute(callAudioState))
                },
                /* onError = */
                CallAudioStateErrorHandler.instance
            )

        // Initial audio device taken from the connection's current route, if any
        currentAudioDeviceInternal.setValue(
            getAudioDeviceMappedToAudioRoute(telecomConnection.getCallAudioState()?.route)
        )
    }

    /**
     * Changes the routing to the given audio device via telecomConnection
     *
     * @param audioDevice the audio device to route to
     */
    override fun setAudioDevice(audioDevice: AudioDevice) {
        Timber.tag(TAG).i("setAudioDevice called with audioDevice value as:${audioDevice.name}")
        // The current device is not set here. It changes only once the connection emits the new
        // route.
        telecomConnection.setAudioRoute(getAudioRoute(audioDevice))
    }

    /**
     * Stateless, so one shared instance serves every selector. Errors are only logged. After
     * onError the stream terminates, so later route changes are no longer tracked.
     */
    private class CallAudioStateErrorHandler private constructor() : Function1<Throwable, Unit> {
        companion object {
            val instance = CallAudioStateErrorHandler()
        }

        override fun invoke(error: Throwable) {
            Timber.tag(TAG).e("Error listening to callAudioState Event $error")
        }
    }

    companion object {
        const val TAG = "TelecomAudioDeviceSelector"
    }
}
