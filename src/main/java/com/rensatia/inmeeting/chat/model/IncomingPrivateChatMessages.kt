/*
 * Holds a Participant together with a ChatMessage; both references can be reassigned.
 */
package com.rensatia.inmeeting.chat.model

import com.rensatia.inmeeting.roster.Participant

data class IncomingPrivateChatMessages(
    var participant: Participant,
    var chatMessage: ChatMessage
)
