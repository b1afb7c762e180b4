/*
 * Composition local for the chat messages view model. Reading it without a provider throws.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.compositionLocalOf

val LocalChatMessageViewModel = compositionLocalOf<ChatMessagesViewModel> {
    error("Chat Message ViewModel not initialized")
}
