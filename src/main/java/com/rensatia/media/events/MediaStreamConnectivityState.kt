package com.rensatia.media.events

/**
 * Connectivity of one media stream kind as the media engine reports it; state is true while the
 * stream is connected.
 */
sealed class MediaStreamConnectivityState(val state: Boolean) {
    class Audio(state: Boolean) : MediaStreamConnectivityState(state)

    class Video(state: Boolean) : MediaStreamConnectivityState(state)

    class Content(state: Boolean) : MediaStreamConnectivityState(state)
}
