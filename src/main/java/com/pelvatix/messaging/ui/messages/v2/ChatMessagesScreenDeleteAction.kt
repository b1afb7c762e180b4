/*
 * Deletes one message from local storage through the view model, passing the message id and its
 * chat's id. The supplied cancel action runs after the delete request has been made.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.model.DeleteMessageType

internal class ChatMessagesScreenDeleteAction(
    private val viewModel: ChatMessagesViewModel,
    private val chatMessage: ChatMessage,
    private val cancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteMessage(
            chatMessage.id,
            chatMessage.chat.id,
            DeleteMessageType.DELETE_FROM_LOCAL
        )
        cancel()
    }
}
