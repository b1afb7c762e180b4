/*
 * Base for audio handling during a meeting: subclasses react to focus GAIN, LOSS and
 * LOSS_TRANSIENT through the three abstract callbacks. init enables the media provider's audio
 * engine, follows join mode to pause or resume it, and registers a stream-directions value with
 * the StreamEnablementManager. The focus handlers pause or resume the engine and switch that
 * value, and dispose disables the engine and unregisters the value.
 */
package com.rensatia.inmeeting.audio

import com.rensatia.join.JoinMode
import com.rensatia.join.JoinModeManager
import com.rensatia.media.MediaProvider
import com.rensatia.media.MediaStreamsDirections
import com.rensatia.media.StreamEnablementManager
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

abstract class AudioStreamManager(
    private val mediaProvider: MediaProvider,
    private val streamEnablementManager: StreamEnablementManager,
    private val joinModeManager: JoinModeManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
) {
    private val tag = AudioStreamManager::class.java.simpleName
    /**
     * Contributed to streamEnablementManager from init until dispose. It starts with the first two
     * flags false, and only those two ever change: true on gain, false on loss.
     */
    private val streamDirections = ObservableVariable(
        MediaStreamsDirections(false, false, true, true, true)
    )

    abstract fun onAudioGain()
    abstract fun onAudioLoss()
    abstract fun onAudioLossTransient()

    /**
     * Starts as Stopped, and only handleAudioFocusGain assigns it, setting Started.
     */
    private val audioEngineStateInternal = ObservableVariable<AudioEngineState>(AudioEngineState.Stopped)
    val audioState = audioEngineStateInternal.readonly()

    fun dispose() {
        Timber.tag(tag).i("AudioStreamManager dispose called")
        mediaProvider.enableAudioEngine(false)
        streamEnablementManager.removeContributor(streamDirections)
    }

    val audioStreamType: Observable<Int>
        get() = mediaProvider.audioStreamTypeChanged

    fun handleAudioFocusGain() {
        Timber.tag(tag).i("Resuming audio ")
        mediaProvider.resumeAudioEngine()
        audioEngineStateInternal.value = AudioEngineState.Started
        streamDirections.value = MediaStreamsDirections(true, true, true, true, true)
    }

    fun handleAudioFocusLoss() {
        Timber.tag(tag).i("Pausing audio ")
        mediaProvider.pauseAudioEngine()
        streamDirections.value = MediaStreamsDirections(false, false, true, true, true)
    }

    fun init() {
        Timber.tag(tag).i("AudioStreamManager init called")
        mediaProvider.enableAudioEngine(true)

        // Pauses the engine in ContentOnly and VideoContent modes and resumes it in any other
        // mode, independent of focus. streamDirections and audioState are left unchanged.
        compositeDisposable += joinModeManager.joinMode.subscribe(
            bjnScheduler.applyScheduler(),
            {
                if (it is JoinMode.ContentOnly || it is JoinMode.VideoContent) {
                    mediaProvider.pauseAudioEngine()
                } else
                    mediaProvider.resumeAudioEngine()
            },
            { throwable ->
                Timber.tag(tag).e("Error in join mode observable $throwable")
            })

        streamEnablementManager.addContributor(streamDirections)
    }
}
