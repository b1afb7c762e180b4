/*
 * Keeps the stream configuration per participant guid in an observable map. Each set or remove
 * replaces the whole map, so anyone subscribed to configurations gets one new snapshot per change.
 */
package com.rensatia.media.individualstream

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

/**
 * Stream configurations the app asks for per participant (guid), kept for the meeting.
 */
class VideoStreamServiceSettings {
    private val configurationsVariable = ObservableVariable<Map<String?, VideoStreamConfiguration>>(emptyMap())
    val configurations: ObservableValue<Map<String?, VideoStreamConfiguration>> = configurationsVariable.readonly()

    fun setConfiguration(configuration: VideoStreamConfiguration) {
        // Setting a configuration again for the same guid overwrites the earlier entry, and a null
        // guid is an ordinary key.
        configurationsVariable.value = configurationsVariable.value + (configuration.participantGuid to configuration)
    }

    fun removeConfiguration(participantGuid: String?) {
        configurationsVariable.value = configurationsVariable.value - participantGuid
    }
}
