/*
 * Asks the chat manager to restore messages for a chat that is not yet synced. On success it sets
 * loadMore in screen state and subscribes to restore progress.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.Chat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class LoadMoreMessagesAction(
	private val openedChat: Chat,
	private val viewModel: ChatMessagesViewModel,
	private val chatId: Long
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// The synced flag comes from the chat captured at construction, not a fresh read.
		if (openedChat.synced) return

		val response = viewModel.chatManager.restoreMessages(chatId)
		if (response) {
			viewModel.chatMessageScreenState.update { it.copy(loadMore = true) }
			viewModel.subscribeConversationRestoreState(chatId)
		}
	}
}
