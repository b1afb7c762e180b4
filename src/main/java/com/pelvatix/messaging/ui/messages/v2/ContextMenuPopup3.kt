/*
 * A singleton Long callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object ContextMenuPopup3 : (Long) -> Unit {
    override fun invoke(it: Long) {

    }
}
