package com.rensatia.media.cclo

import com.rensatia.media.sequin.SequinParticipant

/**
 * Puts participants whose seamGuid is among the video participants first; a stable sort keeps
 * the order within each part.
 */
class VideoParticipantPriorityComparator(
    private val videoParticipantGuids: Set<String>
) : Comparator<SequinParticipant> {
    override fun compare(first: SequinParticipant, second: SequinParticipant): Int =
        rank(first).compareTo(rank(second))

    private fun rank(participant: SequinParticipant): Int =
        if (videoParticipantGuids.contains(participant.participant.value?.seamGuid)) 0 else 1
}
