/*
 * A shared String callback that ignores the given text and does nothing.
 */
package com.pelvatix.messaging.ui.messages.list

internal object ChatItemBubbleLambda3 : (String) -> Unit {
    override fun invoke(p1: String) {}
}
