package com.pelvatix.messaging.core.api.models

/**
 * Read status of a conversation for a member.
 */
data class ReadConversationStatus(var member: String, var time: Long)
