package com.rensatia.events.player

import com.google.android.exoplayer2.Player
import com.rensatia.utils.network.NetworkState
import timber.log.Timber

/**
 * Network status of the event player: when the network comes back, a player that stopped
 * (idle, e.g. after a network error) is prepared again.
 */
class NetworkStatusConsumer constructor(
    private val exoPlayer: ExoPlayerImpl
) : (NetworkState) -> Unit {
    override fun invoke(networkState: NetworkState) {
        Timber.tag("ExoPlayerImpl").i("Network status $networkState")
        val player = exoPlayer.player ?: return
        if (networkState is NetworkState.NetworkConnected && player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
    }
}
