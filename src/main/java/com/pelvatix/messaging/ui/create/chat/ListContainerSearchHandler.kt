package com.pelvatix.messaging.ui.create.chat

/**
 * Receives a search string and ignores it, even when it is empty.
 */
private object ListContainerSearchHandler : (String) -> Unit {
    override fun invoke(it: String) {}
}
