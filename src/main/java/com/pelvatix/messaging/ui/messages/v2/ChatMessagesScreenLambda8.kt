/*
 * Deletes one message with the delete type passed in, identified by the message id and its chat's
 * id, and then runs the cancel callback.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.model.DeleteMessageType
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda8(
    private val viewModel: ChatMessagesViewModel,
    private val chatMessage: ChatMessage,
    private val cancel: () -> Unit
) : Lambda<Unit>(1), Function1<DeleteMessageType, Unit> {
    override fun invoke(it: DeleteMessageType) {
        viewModel.deleteMessage(chatMessage.id, chatMessage.chat.id, it)
        // Called after deleteMessage returns, so cancel follows the delete request.
        cancel()
    }
}
