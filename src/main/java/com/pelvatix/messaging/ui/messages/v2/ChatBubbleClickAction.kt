/*
 * Handles a tap on a chat bubble. It first records the tapped message as selected, then chooses
 * what to do based on the message's delivery status.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.core.common.MessageStatus
import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal class ChatBubbleClickAction(
    private val selectedMessage: (ChatMessage?) -> Unit,
    private val showFailedMsgPopup: (show: Boolean) -> Unit,
    private val onChatBubbleClick: (ChatMessage) -> Unit,
) : (ChatMessage) -> Unit {

    override fun invoke(msgItem: ChatMessage) {
        selectedMessage(msgItem)
        // A failed message opens the failed-message popup and is not passed to onChatBubbleClick.
        // Messages with any other status are passed on.
        if (msgItem.status == MessageStatus.FAILED) {
            showFailedMsgPopup.invoke(true)
        } else {
            onChatBubbleClick(msgItem)
        }
    }
}
