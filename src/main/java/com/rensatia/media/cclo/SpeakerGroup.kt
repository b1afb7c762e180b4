/*
 * Groups participant slots under a group kind, with a size, a paging flag and an eligibility
 * predicate.
 */
package com.rensatia.media.cclo

import com.rensatia.media.sequin.SequinParticipant

data class SpeakerGroup(
    val name: SpeakerGroupName,
    val slots: List<SequinParticipant>,
    val size: Int,
    val isPaged: Boolean = false,
    val isEligible: (SequinParticipant) -> Boolean
)
