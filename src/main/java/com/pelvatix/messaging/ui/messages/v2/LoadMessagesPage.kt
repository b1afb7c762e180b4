/*
 * Loads one page of messages for the view model's conversation from the repository.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal class LoadMessagesPage(
	private val viewModel: ChatMessagesViewModel
) : suspend (Int, Int) -> List<ChatMessage> {
	override suspend fun invoke(page: Int, pageSize: Int): List<ChatMessage> {
		if (VZMLogger.IS_DEBUG_ENABLED) {
			VZMLogger.debug("ux.chat.load.${viewModel.conversationId}" + ":load messages")
		}
		// The offset is always page times 20, so page 2 starts at 40. The count is pageSize unless
		// loadAllMessages is set, in which case it is 0.
		return viewModel.chatRepository.loadMessages(
			page * 20, if (viewModel.loadAllMessages) 0 else pageSize,
			viewModel.conversationId
		)
	}
}
