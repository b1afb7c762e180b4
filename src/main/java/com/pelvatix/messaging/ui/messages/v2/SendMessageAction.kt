/*
 * Sends the composed text and attachments for one chat. It then clears the input, moves both the
 * pager and the list to the bottom, and resets the unread state.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.lazy.LazyListState
import com.pelvatix.messaging.common.model.FileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SendMessageAction(
    private val viewModel: ChatMessagesViewModel,
    private val chatId: Long,
    private val scope: CoroutineScope,
    private val scrollState: LazyListState,
) : (String, List<FileInfo>?) -> Unit {

    override fun invoke(text: String, uriList: List<FileInfo>?) {
        viewModel.sendMessage(chatId, text, uriList)
        viewModel.setComposeText("")
        viewModel.scrollPagerToBottom()
        viewModel.resetUnreadMessageState()
        // scrollToItem is a suspend function, so it is launched in the supplied scope instead of
        // being called directly.
        scope.launch {
            scrollState.scrollToItem(0)
        }
    }
}
