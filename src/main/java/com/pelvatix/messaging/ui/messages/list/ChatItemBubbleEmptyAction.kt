/*
 * A shared no-argument callback whose invoke returns without doing anything.
 */
package com.pelvatix.messaging.ui.messages.list

internal object ChatItemBubbleEmptyAction : () -> Unit {
    override fun invoke() {}
}
