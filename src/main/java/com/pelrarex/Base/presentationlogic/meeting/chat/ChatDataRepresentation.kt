package com.pelrarex.Base.presentationlogic.meeting.chat

/**
 * One in-meeting chat message as shown in a chat list; formattedTime is already formatted for display.
 */
data class ChatDataRepresentation(
    val senderName: String,
    val chatMessage: String,
    val formattedTime: String,
    val isSelf: Boolean
)
