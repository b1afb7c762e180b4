package com.pelvatix.messaging.ui.chat

import androidx.compose.runtime.Immutable
import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.model.ChatQueryParam

/**
 * UI state for chats
 */
@Immutable
data class ChatUiState(
    val loading: Boolean = false,
    val activeChat: Chat? = null,
    val queryParam: ChatQueryParam = ChatQueryParam(),
    val scrollToTop: ChatFilterEvent<Boolean> = ChatFilterEvent(value = false)
)
