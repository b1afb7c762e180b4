/*
 * Maps audio-focus callbacks for the portal device onto the inherited focus handlers, logging each
 * event under logTag; transient focus loss is only logged.
 */
package com.rensatia.inmeeting.audio

import com.rensatia.join.JoinModeManager
import com.rensatia.media.MediaProvider
import com.rensatia.media.StreamEnablementManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * [AudioStreamManager] For PortalMeeting
 */
class PortalAudioStreamManager(
    private val mediaProvider: MediaProvider,
    streamEnablementManager: StreamEnablementManager,
    joinModeManager: JoinModeManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) : AudioStreamManager(mediaProvider, streamEnablementManager, joinModeManager, bjnScheduler, compositeDisposable) {
    private val logTag = "PortalAudioStreamManager"

    /**
     * Gain and full loss share one pattern: log first, then delegate to the matching handler
     * inherited from AudioStreamManager.
     */
    override fun onAudioGain() {
        Timber.tag(logTag).i("AudioFocus gain on portal device")
        handleAudioFocusGain()
    }

    override fun onAudioLoss() {
        Timber.tag(logTag).i("AudioFocus loss on portal device")
        handleAudioFocusLoss()
    }

    override fun onAudioLossTransient() {
        // No handler runs for a transient loss, unlike onAudioLoss above, so focus state stays
        // unchanged.
        Timber.tag(logTag).i("AudioFocus loss transient on portal device")
    }
}
