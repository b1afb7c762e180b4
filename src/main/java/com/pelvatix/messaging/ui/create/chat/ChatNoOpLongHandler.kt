/*
 * Ignores any Long it receives, for use as a do-nothing callback.
 */
package com.pelvatix.messaging.ui.create.chat

private object ChatNoOpLongHandler : (Long) -> Unit {
    override fun invoke(p1: Long) {
    }
}
