package com.rensatia.events.presenter

import timber.log.Timber

/**
 * Ends the audio mute tracking of a video share when it fails.
 */
class AudioTrackingErrorHandler constructor(
    private val manager: PresenterVideoShareMuteManager
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("PresenterVideoShareMuteManager").e("Error tracking audio mute changes $error")
        manager.disposeAudioTracking()
    }
}
