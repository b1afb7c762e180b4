/*
 * Resolves a conversation from navigation arguments while a progress bar shows, then routes to it
 * or back to the chat list. A usable groupId takes priority; otherwise chatId is looked up. A
 * result of -1 means not found, which shows a short toast and runs navigateToChatList.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.os.Bundle
import android.widget.Toast

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.util.ProgressBar

import org.koin.androidx.compose.koinViewModel

@Composable
fun LoadConversation(
    bundle: Bundle,
    navigateToChatList: () -> Unit,
    navigateToChatMessageScreen: (chatId: Long, msgId: Long?) -> Unit,
    viewModel: ChatMessagesViewModel = koinViewModel(),
) {
    val ctx = LocalContext.current
    val groupId = bundle.getString("groupId", null)
    val chatId = bundle.getLong("chatId", -1L)
    val msgId = bundle.getLong("msgId", -1L)
    ProgressBar()

    // Keyed on groupId alone, so a new chatId or msgId with the same groupId does not rerun the
    // lookup.
    LaunchedEffect(groupId) {
        // The literal text "null" counts as no groupId.
        val openChatId = if (groupId != null && groupId != "null") {
            viewModel.getChatId(groupId)
        } else {
            viewModel.getChatById(chatId)
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                "ui.load.chat.0: groupId: $groupId,chatId: ${chatId}, msgId: $msgId,"
            )
        }

        if (openChatId != -1L) {
            // The default -1 and a value of 0 both mean no target message, so 0 opens the chat
            // with null.
            if (msgId > 0) {
                navigateToChatMessageScreen(openChatId, msgId)
            } else {
                navigateToChatMessageScreen(openChatId, null)
            }
        } else {
            Toast.makeText(
                ctx,
                ctx.getString(R.string.vzm_chat_not_found),
                Toast.LENGTH_SHORT
            )
                .show()
            navigateToChatList()
        }
    }
}
