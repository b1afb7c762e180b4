/*
 * Default stream manager mapping focus events onto the base class: a gain resumes audio and opens
 * the stream directions, a transient loss pauses audio and closes them, and a permanent loss is
 * only logged.
 */
package com.rensatia.inmeeting.audio

import com.rensatia.join.JoinModeManager
import com.rensatia.media.MediaProvider
import com.rensatia.media.StreamEnablementManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class DefaultAudioStreamManager(
    private val mediaProvider: MediaProvider,
    streamEnablementManager: StreamEnablementManager,
    joinModeManager: JoinModeManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : AudioStreamManager(
    mediaProvider,
    streamEnablementManager,
    joinModeManager,
    bjnScheduler,
    compositeDisposable,
) {

    private val tag = DefaultAudioStreamManager::class.java.simpleName

    override fun onAudioGain() {
        Timber.tag(tag).i("AudioFocus gain on default device")
        handleAudioFocusGain()
    }

    /**
     * Logs only, so after AUDIOFOCUS_LOSS the engine and stream directions keep whatever state the
     * last gain or transient loss left.
     */
    override fun onAudioLoss() {
        Timber.tag(tag).i("AudioFocus loss on default device")
    }

    override fun onAudioLossTransient() {
        Timber.tag(tag).i("AudioFocus loss transient on default device")
        handleAudioFocusLoss()
    }

}
