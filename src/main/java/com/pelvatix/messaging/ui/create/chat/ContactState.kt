/*
 * Immutable snapshot of contacts plus a loading flag; the defaults give an empty list that is not
 * loading.
 */
package com.pelvatix.messaging.ui.create.chat

import com.pelvatix.messaging.sdk.api.contact.IContact

data class ContactState(
    val contactList: List<IContact> = emptyList(),
    val isLoading: Boolean = false
)
