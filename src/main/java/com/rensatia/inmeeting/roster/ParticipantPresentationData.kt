package com.rensatia.inmeeting.roster

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional

/**
 * Represents current meeting level presentation data.
 *
 */
interface ParticipantPresentationData {
    /**
     * Observable marking whether a Participant is presenting.
     */
    val isParticipantPresenting: ObservableValue<Boolean>

    /**
     * Name of the current presenter
     */
    val currentPresenterName: ObservableValueWithOptional<String>
}
