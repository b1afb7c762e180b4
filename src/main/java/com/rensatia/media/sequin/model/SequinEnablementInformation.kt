/*
 * Bundles the meeting's enablement decision, its enabler flags, the CCLO flag and an
 * ObservableVariable list of CCLO participant SSRCs.
 */
package com.rensatia.media.sequin.model

import com.ralnoren.rxextensions.ObservableVariable

data class SequinEnablementInformation(
    val isSequinToBeEnabledForTheMeeting: Boolean = false,
    val sequinEnablers: SequinEnablers,
    val isCCLOEnabled: Boolean = false,
    val ssrcListForTheCCLOParticipants: ObservableVariable<List<Long>>
)
