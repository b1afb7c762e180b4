/*
 * Forwards each text change to the view model as a typing event for the bound chat id.
 */
package com.pelvatix.messaging.ui.messages.v2

internal class ChatMessageContainerTypingAction(
    private val msgListViewModel: ChatMessagesViewModel,
    private val chatId: Long
) : (String) -> Unit {
    override fun invoke(it: String) {
        msgListViewModel.sendTyping(it, chatId)
    }
}
