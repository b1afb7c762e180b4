/*
 * Moshi-mapped set of four non-null booleans marking which kinds of chat are blocked.
 */
package com.rensatia.events.join.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatConfiguration(
        val eventChatBlocked: Boolean,
        val moderatorChatBlocked: Boolean,
        val backStageChatBlocked: Boolean,
        val privateChatBlocked: Boolean
)
