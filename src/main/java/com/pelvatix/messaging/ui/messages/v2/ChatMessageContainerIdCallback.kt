/*
 * A no-op callback that accepts a numeric id and ignores it.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object ChatMessageContainerIdCallback : (Long) -> Unit {
    override fun invoke(l: Long) {}
}
