/*
 * Holds the message list screen's state, where every field is read-only except
 * firstUnreadMessageId, and maps it to a ChatScreenUIState. A missing chat yields NoMessages, and
 * a present chat yields HasMessage with the paging, selection and deletion flags.
 */
package com.pelvatix.messaging.ui.messages

import com.pelvatix.messaging.sdk.repo.model.Chat

/**
 * A value of -1 means no message is selected and no first unread message is known.
 */
data class MessageListState(
    val chatId: Long = 0,
    val isLoading: Boolean = false,
    val loadMore: Boolean = false,
    val endOfList: Boolean = false,
    val unreadCount: Int = 0,
    val chat: Chat? = null,
    val errorMessage: String? = null,
    val selectedMessageId: Long = -1,
    val deletedChat: Boolean = false,
    var firstUnreadMessageId: Long = -1
) {
    override fun toString(): String =
        "MessageListState(chatId=$chatId, isLoading=$isLoading, loadMore=$loadMore, endOfList=$endOfList, unreadCount=$unreadCount, chat=$chat, errorMessage=$errorMessage, selectedMessageId=$selectedMessageId, deletedChat=$deletedChat, firstUnreadMessageId=$firstUnreadMessageId)"

    /**
     * A null errorMessage becomes an empty string, and unreadCount is passed to neither state.
     */
    fun toUiState(): ChatScreenUIState = if (chat == null) ChatScreenUIState.NoMessages(
        isLoading,
        chatId, errorMessage ?: ""
    )
    else
        ChatScreenUIState.HasMessage(
            isLoading,
            chatId,
            loadMore,
            selectedChat = chat,
            endOfMessageList = endOfList,
            firstUnreadMessageId = firstUnreadMessageId,
            selectedMsgId = selectedMessageId,
            deletedChat = deletedChat,
        )
}
