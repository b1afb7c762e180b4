/*
 * A shared no-argument action that does nothing when it is invoked.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object ChatMessagesScreenEmptyAction : () -> Unit {
    override fun invoke() {}
}
