/*
 * Holds five mutable on/off flags, all false by default, that are passed to
 * MediaProvider.setMediaStreamEnablement.
 */
package com.rensatia.media

data class MediaStreamsDirections(
    var audioSend: Boolean = false,
    var audioReceive: Boolean = false,
    var videoSend: Boolean = false,
    var videoReceive: Boolean = false,
    var contentSendReceive: Boolean = false
)
