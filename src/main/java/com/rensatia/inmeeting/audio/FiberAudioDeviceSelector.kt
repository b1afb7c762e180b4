/*
 * Selects audio devices through the media provider: setAudioDevice requests a device by name, and
 * the provider's change and failure streams feed the selected-device value and the failure events
 * inherited from AudioDeviceSelector. Both subscriptions are made in the constructor on the given
 * scheduler and added to the supplied CompositeDisposable.
 */
package com.rensatia.inmeeting.audio

import com.rensatia.audio.AudioDevice
import com.rensatia.media.MediaProvider
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class FiberAudioDeviceSelector(
    private val mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
    androidDependencyManager: AndroidDependencyManager
):
    AudioDeviceSelector(
        compositeDisposable,
        androidDependencyManager
    ){

    private val tag = "FiberAudioDeviceManager"

    init {
        mediaProvider.enableExternalDeviceChangeMode(false)

        compositeDisposable += mediaProvider.currentAudioDeviceChanged
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    currentAudioDeviceInternal.value = AudioDevice.getDevice(it)
                    Timber.tag(tag).i("$it successfully selected")
                },
                { throwable ->
                    Timber.tag(tag).i("Error observing the currentDevice $throwable")
                }
            )

        compositeDisposable += mediaProvider.currentAudioDeviceChangedFailure
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    // Each failure is a pair of a device and an error; a report without a device
                    // is dropped, with no event and no log.
                    if (it.first != null) {
                        currentAudioDeviceFailedInternal.postEvent(AudioDevice.getDevice(it.first!!))
                        Timber.tag(tag).i("${it.first} cannot be selected. Error - ${it.second}")
                    }
                },
                { throwable ->
                    Timber.tag(tag)
                        .e("Error observing the currentDeviceFailure $throwable")
                },
            )
    }

    /**
     * Returns nothing, and currentAudioDeviceInternal is not changed here; it changes only when
     * the provider's currentAudioDeviceChanged stream emits.
     */
    override fun setAudioDevice(selectedDevice: AudioDevice) {
        mediaProvider.setAudioDevice(selectedDevice.name)
    }
}
