package com.pelvatix.messaging.ui.create.chat

/**
 * Takes no arguments and does nothing, for use as an empty callback.
 */
private object ListContainerAction2 : () -> Unit {
    override fun invoke() {}
}
