/*
 * A no-op text callback that accepts a string and ignores it.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object ChatMessageContainerStringCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
