/*
 * Message-click handler that ignores the clicked message and does nothing.
 */
package com.pelvatix.messaging.ui

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal object NoOpMessageClick : (ChatMessage) -> Unit {
    override fun invoke(message: ChatMessage) {
    }
}
