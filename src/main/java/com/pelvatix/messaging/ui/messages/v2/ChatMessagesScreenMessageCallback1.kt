/*
 * A no-op message callback that accepts a chat message and ignores it.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal object ChatMessagesScreenMessageCallback1 : (ChatMessage) -> Unit {
    override fun invoke(it: ChatMessage) {}
}
