/*
 * Receives a chat message and returns at once without reading it or changing any state.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import kotlin.jvm.internal.Lambda

internal object ChatMessagesScreenLambda6 : Lambda<Unit>(1), Function1<ChatMessage, Unit> {
    override fun invoke(it: ChatMessage) {
    }
}
