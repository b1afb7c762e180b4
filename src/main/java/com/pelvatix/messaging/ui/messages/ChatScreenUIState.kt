/*
 * Models the chat screen as one of two states that share a loading flag and a chat id: a chat with
 * messages, which also carries paging, disable, selection and deletion flags, or a chat with no
 * messages, which carries an error text.
 */
package com.pelvatix.messaging.ui.messages

import com.pelvatix.messaging.sdk.repo.model.Chat

sealed interface ChatScreenUIState {
    val isLoading: Boolean
    val chatId: Long

    data class HasMessage(
        override val isLoading: Boolean,
        override val chatId: Long,
        val loadMore: Boolean = false,
        val selectedChat: Chat,
        val disabled: Boolean = false,
        val endOfMessageList: Boolean = false,
        val firstUnreadMessageId: Long = -1L,
        val selectedMsgId: Long = -1L,
        val deletedChat : Boolean = false
    ) : ChatScreenUIState

    data class NoMessages(
        override val isLoading: Boolean,
        override val chatId: Long,
        val errorMessage: String
    ) : ChatScreenUIState
}
