/*
 * A singleton no-argument callback whose invoke does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object ContextMenuPopup5 : () -> Unit {
    override fun invoke() {

    }
}
