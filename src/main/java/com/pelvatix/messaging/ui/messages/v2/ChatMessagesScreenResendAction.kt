/*
 * Asks the view model to resend one message by its id, then runs the supplied cancel action.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.repo.model.ChatMessage

internal class ChatMessagesScreenResendAction(
    private val viewModel: ChatMessagesViewModel,
    private val chatMessage: ChatMessage,
    private val cancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.resendMessage(chatMessage.id)
        cancel()
    }
}
