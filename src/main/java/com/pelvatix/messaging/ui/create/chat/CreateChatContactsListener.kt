/*
 * Receives a list of contacts and does nothing with it, whatever its size.
 */
package com.pelvatix.messaging.ui.create.chat

private object CreateChatContactsListener : (List<com.pelvatix.messaging.sdk.api.contact.IContact>) -> Unit {
    override fun invoke(it: List<com.pelvatix.messaging.sdk.api.contact.IContact>) {}
}
