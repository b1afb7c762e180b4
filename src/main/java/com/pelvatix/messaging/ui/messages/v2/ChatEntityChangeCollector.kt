/*
 * Turns each emission of conversation rows for one chat into screen state on the view model: an
 * empty list marks the chat deleted, otherwise the repository's chat replaces the one in state.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.ConversationEntity

import kotlinx.coroutines.flow.update

internal class ChatEntityChangeCollector(
    private val chatId: Long,
    private val viewModel: ChatMessagesViewModel
) : suspend (List<ConversationEntity>) -> Unit {
    override suspend fun invoke(list: List<ConversationEntity>) {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.vm: collectChatEntityChange ${chatId}")
        if (list.isEmpty()) {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.vm: collectChatEntityChange conversation has been deleted ${chatId}")
            // Only deletedChat changes here; the previously loaded chat stays in state.
            viewModel.chatMessageScreenState.update { it.copy(deletedChat = true) }
        } else {
            val chat = viewModel.chatRepository.getChat(list)
            viewModel.chatMessageScreenState.update { it.copy(chat = chat) }
        }
    }
}
