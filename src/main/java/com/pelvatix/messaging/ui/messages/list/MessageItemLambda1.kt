/*
 * A shared ChatMessage callback that ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.list

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal object MessageItemLambda1 : (ChatMessage) -> Unit {
    override fun invoke(p1: ChatMessage) {}
}
