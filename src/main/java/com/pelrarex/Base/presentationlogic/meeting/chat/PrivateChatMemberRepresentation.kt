/*
 * Holds one private-chat member's display data; unread and last-message fields default to empty,
 * false or zero.
 */
package com.pelrarex.Base.presentationlogic.meeting.chat

data class PrivateChatMemberRepresentation(
    val name: String,
    val participantGuid: String,
    val isUnread: Boolean = false,
    val unreadCount: String = "",
    val lastChatMessage: String = "",
    val lastChatReadableTime: String = "",
    val lastChatTimeInMillis: Long = 0
)
