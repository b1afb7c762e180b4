/*
 * Wraps a callback so that invoking this object simply forwards to it.
 */
package com.pelvatix.messaging.ui.messages.header

internal class MessageListAvatarClick(private val onAvatarClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAvatarClick()
    }
}
