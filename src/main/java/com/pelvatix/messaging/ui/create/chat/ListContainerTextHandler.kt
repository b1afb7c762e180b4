package com.pelvatix.messaging.ui.create.chat

/**
 * Receives a text string and ignores it, even when it is empty.
 */
private object ListContainerTextHandler : (String) -> Unit {
    override fun invoke(it: String) {}
}
