/*
 * Accepts typing start or stop signals and exposes the resulting per-chat snapshots as a flow.
 */
package com.pelvatix.messaging.core.typing

import kotlinx.coroutines.flow.SharedFlow

interface TypingIndicatorHandler {
    fun handleTyping(typing: Boolean, chatId: Long, bjUserId: Long, timeStamp: Long)
    fun subscribeTypingEvent(): SharedFlow<TypingEvent>
}
