/*
 * Carries the chat, contact, user id and time for one scheduled typer removal.
 */
package com.pelvatix.messaging.core.typing

import com.pelvatix.messaging.sdk.api.contact.IContact

data class TyperEvent(
    val chatId: Long,
    val contact: IContact,
    val bjUserId: Long,
    val timeStamp: Long,
)
