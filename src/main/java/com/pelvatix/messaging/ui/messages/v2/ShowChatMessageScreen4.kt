/*
 * A singleton Boolean callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object ShowChatMessageScreen4 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {

    }
}
