/*
 * Wraps a chat message in a list item whose msgId is the message's own id.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.messages.list.ChatMessageItem

internal class ChatMessageItemMapper : suspend (ChatMessage) -> ChatMessageItem {
	override suspend fun invoke(message: ChatMessage): ChatMessageItem {
		return ChatMessageItem(
			chatMessage = message,
			msgId = message.id
		)
	}
}
