package com.pelvatix.messaging.ui.create.chat

/**
 * Receives a ChatMessage and ignores it, leaving the message and all state unchanged.
 */
private object ListContainerMessageHandler3 : (com.pelvatix.messaging.sdk.repo.model.ChatMessage) -> Unit {
    override fun invoke(it: com.pelvatix.messaging.sdk.repo.model.ChatMessage) {}
}
