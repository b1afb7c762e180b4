/*
 * A singleton callback taking a contact list, whose invoke ignores the list and does nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.api.contact.IContact

internal object ShowChatMessageScreen9 :
    (List<IContact>) -> Unit {

    override fun invoke(it: List<IContact>) {

    }

}
