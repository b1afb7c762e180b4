/*
 * Adapts the app listener into a function that forwards the whole selected contact list to
 * handleCallButtonClick.
 */
package com.pelvatix.messaging.ui

import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.sdk.api.contact.IContact

internal class CallButtonHandler(private val app: MessageAppListener) : (List<IContact>) -> Unit {
    override fun invoke(contact: List<IContact>) {
        app.handleCallButtonClick(contact)
    }
}
