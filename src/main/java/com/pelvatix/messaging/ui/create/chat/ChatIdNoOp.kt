package com.pelvatix.messaging.ui.create.chat

/**
 * No Op for chat id
 */
private object ChatIdNoOp : (Long) -> Unit {
    /**
     * Ignores the chat id, for places that require a (Long) -> Unit.
     */
    override fun invoke(it: Long) = Unit
}
