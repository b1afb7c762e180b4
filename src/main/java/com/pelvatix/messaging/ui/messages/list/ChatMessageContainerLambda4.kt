/*
 * A shared no-argument callback whose invoke returns without any effect.
 */
package com.pelvatix.messaging.ui.messages.list

internal object ChatMessageContainerLambda4 : () -> Unit {
    override fun invoke() {}
}
