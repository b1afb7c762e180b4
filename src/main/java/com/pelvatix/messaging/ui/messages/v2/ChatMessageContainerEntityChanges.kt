/*
 * Hands a chat id to the view model's entity-change collection, from inside a coroutine scope.
 */
package com.pelvatix.messaging.ui.messages.v2

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.chatMessageContainerEntityChanges(model: ChatMessagesViewModel, chatId: Long) {
    model.collectChatEntityChange(chatId)
}
