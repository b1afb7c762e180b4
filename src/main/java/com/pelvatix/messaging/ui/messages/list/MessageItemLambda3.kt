/*
 * A shared Long callback that ignores the given value and does nothing.
 */
package com.pelvatix.messaging.ui.messages.list

internal object MessageItemLambda3 : (Long) -> Unit {
    override fun invoke(p1: Long) {}
}
