/*
 * Holds mutable, nullable stream choices: the selected and default URLs and the chosen language.
 */
package com.rensatia.events.join.model

import com.rensatia.inmeeting.liveinterpretation.SelectedLanguage

data class EventLiveInterpretationStreamingSession(
    var selectedStreamingUrl: String? = null,
    var defaultStreamingUrl: String? = null,
    var selectedInterpretationLanguage: SelectedLanguage? = null,
)
