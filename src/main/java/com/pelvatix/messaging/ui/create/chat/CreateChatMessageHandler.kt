/*
 * Routes a composed message either to an existing chat or to new-conversation creation. A positive
 * chatId sends the message through the view model and navigates at once. Otherwise the handler
 * turns on loading and passes the selected contacts to sendMessage, along with a
 * ChatCreationResultHandler that later clears loading and attachments and reports the outcome.
 */
package com.pelvatix.messaging.ui.create.chat

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData

import kotlinx.coroutines.CoroutineScope

/**
 * Event Handler for Message send action.
 * @property invoke Invoked on send; [chatId] > 0 is an existing chat
 */
internal class CreateChatMessageHandler(
    private val chatId: Long,
    private val viewModel: CreateChatScreenViewModel,
    private val attachments: SnapshotStateList<AttachmentData>,
    private val navigateToChatScreen: (chatId: Long) -> Unit,
    private val selectedContacts: SnapshotStateList<IContact>,
    private val scope: CoroutineScope,
    private val isLoadingState: MutableState<Boolean>,
    private val context: Context,
) : (String) -> Unit {
    override fun invoke(message: String) {
        when {
            // For example, chatId 42 sends and navigates to 42, while 0 or any negative id takes
            // the creation path.
            chatId > 0 -> {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug("create.chat.$chatId:Loading conversation")
                }
                viewModel.sendMessage(
                    chatId,
                    message,
                    attachments.toMutableList().mapNotNull { it.data },
                )
                // Navigation follows the send call directly, and this path leaves the attachments
                // list uncleared.
                navigateToChatScreen(chatId)
            }
            else -> {
                // Set before the request so the screen shows progress; the result handler passed
                // below resets it.
                isLoadingState.value = true
                sendMessage(
                    contact = selectedContacts,
                    scope = scope,
                    viewModel = viewModel,
                    text = message,
                    attachments = attachments.toMutableList().mapNotNull { it.data },
                    onRequestComplete = ChatCreationResultHandler(
                        isLoadingState = isLoadingState,
                        attachments = attachments,
                        context = context,
                        navigateToChatScreen = navigateToChatScreen,
                    ),
                )
            }
        }
    }
}
