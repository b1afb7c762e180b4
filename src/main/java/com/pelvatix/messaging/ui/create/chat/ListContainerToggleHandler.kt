package com.pelvatix.messaging.ui.create.chat

/**
 * Receives a Boolean and ignores it, whether true or false.
 */
private object ListContainerToggleHandler : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
