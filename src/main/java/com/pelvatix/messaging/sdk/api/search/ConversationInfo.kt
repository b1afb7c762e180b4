/*
 * Describes one conversation: chat id, contact ids, type, and channel name and avatar, plus mute,
 * unread and archive state.
 */
package com.pelvatix.messaging.sdk.api.search

import com.pelvatix.messaging.core.common.ConversationType

data class ConversationInfo(
    val chatId: Long,
    val contactIds: List<Long>,
    var conversationType: ConversationType,
    var channelName: String? = null,
    var channelAvatar: String? = null,
    val isMuted: Boolean = false,
    val unreadCount: Int = 0,
    val isArchived: Boolean? = false
)
