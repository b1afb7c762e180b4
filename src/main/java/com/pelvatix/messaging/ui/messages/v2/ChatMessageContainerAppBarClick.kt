/*
 * Binds one chat to an app-bar click handler, so a caller with no arguments can fire that handler
 * for this chat.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.Chat

internal class ChatMessageContainerAppBarClick(
    private val onAppBarClick: (Chat) -> Unit,
    private val chat: Chat
) : () -> Unit {
    override fun invoke() {
        onAppBarClick(chat)
    }
}
