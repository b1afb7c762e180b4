/*
 * Singleton function that maps a contact to its name as a CharSequence title.
 */
package com.pelvatix.messaging.ui.messages.header

import com.pelvatix.messaging.sdk.api.contact.IContact

internal object MessageListTitle : (IContact)->CharSequence {
    override fun invoke(contact: IContact): CharSequence {
        return contact.name
    }
}
