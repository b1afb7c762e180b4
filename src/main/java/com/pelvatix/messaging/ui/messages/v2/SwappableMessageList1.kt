/*
 * A singleton String callback whose invoke ignores its argument and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

internal object SwappableMessageList1 : (String) -> Unit {
    override fun invoke(it: String) {

    }
}
