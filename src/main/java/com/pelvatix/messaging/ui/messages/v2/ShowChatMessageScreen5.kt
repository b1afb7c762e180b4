/*
 * A singleton ChatMessage callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal object ShowChatMessageScreen5 : (ChatMessage) -> Unit {
    override fun invoke(it: ChatMessage) {

    }
}
