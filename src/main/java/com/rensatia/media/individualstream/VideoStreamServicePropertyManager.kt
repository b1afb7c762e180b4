package com.rensatia.media.individualstream

import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue

/**
 * Read side of [VideoStreamServiceSettings]: the stream quality asked for a participant.
 */
class VideoStreamServicePropertyManager(private val settings: VideoStreamServiceSettings) {

    fun streamQuality(participantGuid: String?): ObservableValue<StreamQuality?> =
        ObservableComputed.create(settings.configurations) { it[participantGuid]?.streamQuality }
}
