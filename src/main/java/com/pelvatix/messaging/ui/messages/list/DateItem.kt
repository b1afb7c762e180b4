/*
 * A date entry in the message list; both fields go to MessageViewType.
 */
package com.pelvatix.messaging.ui.messages.list

data class DateItem(
    val time: Long,
    val msgId: Long,
) : MessageViewType(msgId, time)
