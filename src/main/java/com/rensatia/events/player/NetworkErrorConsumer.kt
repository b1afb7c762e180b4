package com.rensatia.events.player

import timber.log.Timber

/** Errors of the event player's network status subscription are logged. */
class NetworkErrorConsumer constructor(
    private val exoPlayer: ExoPlayerImpl
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.tag("ExoPlayerImpl").e("Error observing network status for $exoPlayer: $error")
    }
}
