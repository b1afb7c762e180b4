/*
 * Holds a Participant with a raw message string rather than a full ChatMessage.
 */
package com.rensatia.inmeeting.chat.model

import com.rensatia.inmeeting.roster.Participant

data class OutgoingPrivateChatMessage(
        var participant: Participant,
        var msg: String)
