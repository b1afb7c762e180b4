/*
 * Extends MentionsLoader for MentionImpl options, and loadData returns an empty list.
 */
package com.pelvatix.messaging.ui.components.text

import com.pelvatix.messaging.sdk.api.contact.IContact

class ContactLoader(
    chatId: Long,
    contacts: List<IContact> = emptyList()
) : MentionsLoader<MentionImpl>() {

    fun loadData(): List<MentionImpl> {
        return emptyList()
    }
}
