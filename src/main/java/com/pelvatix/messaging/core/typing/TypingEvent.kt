/*
 * Holds one chat's typing snapshot: whether anyone types, who, and a display summary.
 */
package com.pelvatix.messaging.core.typing

import com.pelvatix.messaging.sdk.api.contact.IContact

data class TypingEvent(
    val chatId: Long,
    var typing: Boolean,
    val typers: List<IContact>,
    val timeStamp: Long,
    var commaSeparatedTypers: String?,
)
