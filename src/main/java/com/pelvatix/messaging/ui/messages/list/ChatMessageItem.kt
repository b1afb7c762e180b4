/*
 * Wraps a ChatMessage for the message list and passes msgId twice to MessageViewType. The body
 * vars are not part of data-class equality or copy.
 */
package com.pelvatix.messaging.ui.messages.list

import com.pelvatix.messaging.core.common.MessageType
import com.pelvatix.messaging.sdk.repo.model.ChatMessage

data class ChatMessageItem(
    val chatMessage: ChatMessage,
    val msgId: Long,
) : MessageViewType(msgId, msgId) {
    var lastMsgType: MessageType? = null
    var lastMsgSender: Long? = null
    var lastMsgTime: Long? = null
    var showStatus = false
}
