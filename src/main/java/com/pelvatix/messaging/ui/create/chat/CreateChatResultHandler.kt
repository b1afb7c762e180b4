/*
 * Handles the result of a chat-creation request. On success it passes the new chat's id to the
 * callback, clears the selected contacts, then sends the drafted text and attachments into that
 * chat. On failure it passes 0 and logs the reason.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.Chat

fun handleCreateChatResult(
    result: Result<Chat, ChatError>,
    onRequestComplete: (chatId: Long) -> Unit,
    contact: SnapshotStateList<IContact>,
    viewModel: CreateChatScreenViewModel,
    text: String,
    attachments: List<FileInfo?>
) {
    when (result) {
        is ResultSuccess<Chat> -> {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("createDirectChat() succeeded, Chat = ${result.value}")
            // The callback runs before the contacts are cleared and the message is sent.
            onRequestComplete(result.value.id)
            contact.clear()
            // Null attachment entries are dropped, so [a, null, b] sends only a and b.
            viewModel.sendMessage(result.value.id, text, attachments.filterNotNull())
        }

        is ResultFailure -> {
            onRequestComplete(0)
            if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("createDirectChat() failed, Error = ${result.reason}")
        }
    }

}
