package com.pelvatix.messaging.ui.create.chat

/**
 * No-op action for the contact list screen.
 */
private object EmptyContactListAction : () -> Unit {
    /**
     * Stateless singleton, so every caller shares one instance that does nothing.
     */
    override fun invoke() = Unit
}
