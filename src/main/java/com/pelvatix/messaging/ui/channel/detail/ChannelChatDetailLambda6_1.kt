/*
 * Suspending handler for an updated conversation list that reloads details for the stored channel
 * id.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.ConversationEntity

class ChannelChatDetailLambda6_1(
    private val viewModel: ChannelDetailViewModel,
    private val channelId: Long
) : suspend (List<ConversationEntity>) -> Unit {
    /**
     * The list contents are not read, so any emission, even an empty list, triggers the reload.
     */
    override suspend operator fun invoke(chatList: List<ConversationEntity>) {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("ChatMessagesScreen", "channel.detail: on update channel")
        }
        viewModel.loadChannelDetails(channelId)
    }
}
