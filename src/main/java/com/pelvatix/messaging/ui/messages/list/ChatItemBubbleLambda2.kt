/*
 * A shared ChatMessage callback whose invoke discards the message and returns.
 */
package com.pelvatix.messaging.ui.messages.list

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal object ChatItemBubbleLambda2 : (ChatMessage) -> Unit {
    override fun invoke(p1: ChatMessage) {}
}
