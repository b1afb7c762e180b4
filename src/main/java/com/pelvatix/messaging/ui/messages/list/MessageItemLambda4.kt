/*
 * A shared Boolean callback whose invoke discards the flag and returns.
 */
package com.pelvatix.messaging.ui.messages.list

internal object MessageItemLambda4 : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {}
}
