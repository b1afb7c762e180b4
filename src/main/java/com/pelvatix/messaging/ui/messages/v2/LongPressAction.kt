/*
 * Handles a long press on a message. If the message's chat is not disabled, it selects the message
 * and then opens the context menu.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal class LongPressAction(
    private val selectedMessage: (ChatMessage?) -> Unit,
    private val setShowContextMenu: (Boolean) -> Unit
) : (ChatMessage) -> Unit {

    override fun invoke(msgItem: ChatMessage) {
        if (!msgItem.chat.disabled) {
            selectedMessage.invoke(msgItem)
            setShowContextMenu.invoke(true)
        }

        // This debug log runs on every long press, including presses in disabled chats where
        // nothing else happens.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.d("onLongPress() msgId: ${msgItem.id}")
        }
    }
}
