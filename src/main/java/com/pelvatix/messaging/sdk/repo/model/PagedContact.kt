/*
 * Wraps one page of contacts, and toString prints the list's own toString.
 */
package com.pelvatix.messaging.sdk.repo.model

import com.pelvatix.messaging.sdk.api.contact.IContact

class PagedContact(
    val data: List<IContact>
) {
    override fun toString(): String {
        return "PagedContact(data=$data)"
    }
}
