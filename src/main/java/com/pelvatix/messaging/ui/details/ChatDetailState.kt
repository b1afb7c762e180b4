/*
 * Holds chat detail screen state: the chat id, the loaded Chat, and loading and group-view flags.
 */
package com.pelvatix.messaging.ui.details

import com.pelvatix.messaging.sdk.repo.model.Chat

data class ChatDetailState(
    val chatId: Long = 0,
    val chat: Chat? = null,
    val isLoading: Boolean = false,
    val showGroupDetails: Boolean = false,
    val showGroupParticipants: Boolean = false,
)
