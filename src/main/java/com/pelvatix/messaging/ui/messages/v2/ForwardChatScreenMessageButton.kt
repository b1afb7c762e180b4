/*
 * Renders the forward screen's Send button, which forwards the current message to the chosen
 * target. A click forwards only when there are selected contacts or a nonzero chat id, and only
 * when a message is loaded. It then raises the shared loading flag and collects the view model's
 * forward flow on the caller's scope, with upstream work moved to IO. Each emitted result clears
 * the selection and the loading flag. It then opens the chat list for one-to-many forwards, or the
 * returned chat otherwise. When nothing is selected, the button is drawn at half opacity.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel
import com.pelvatix.messaging.ui.create.chat.ForwardMsgType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

@Composable
internal fun ForwardChatScreenMessageButton(
    selectedContacts: SnapshotStateList<IContact>,
    selectedChatIdState: MutableState<Long>,
    messageState: State<ChatMessage?>,
    coroutineScope: CoroutineScope,
    isLoadingState: MutableState<Boolean>,
    viewModel: CreateChatScreenViewModel,
    showChats: () -> Unit,
    showChatMessage: ((Long) -> Unit),
) {
    // These delegates write back into the caller's state objects, so the resets made below are
    // seen by the parent screen.
    var selectedChatId by selectedChatIdState
    var isLoading by isLoadingState
    val chatMessage by messageState

    TextButton(
        onClick = {
            if (selectedContacts.isNotEmpty() || selectedChatId != 0L) {
                val message = chatMessage
                // With no message the click is ignored before the loading flag is set, so no
                // spinner is left running.
                if (message == null) return@TextButton

                isLoading = true
                coroutineScope.launch {
                    viewModel.forwardMessage(selectedChatId, message, selectedContacts)
                        .catch {
                            if (VZMLogger.IS_ERROR_ENABLED) {
                                VZMLogger.error("ui.chat.msg.forward: Exception while forwarding message")
                            }
                            // A failure only clears the loading flag; the selection is kept and no
                            // navigation happens.
                            isLoading = false
                        }
                        .flowOn(Dispatchers.IO)
                        .collectLatest {
                            selectedChatId = 0L
                            isLoading = false
                            // This is an identity check against the ONE_TO_MANY instance. Any
                            // other result routes by its chatId, and only a positive id opens a
                            // chat.
                            if (it === ForwardMsgType.ONE_TO_MANY) {
                                showChats()
                            } else if (it.chatId > 0) {
                                showChatMessage(it.chatId)
                            } else {
                                if (VZMLogger.IS_DEBUG_ENABLED) {
                                    VZMLogger.debug("chat.msg.forward: msg forward failed")
                                }
                            }
                        }

                }
            }
        },
        modifier = Modifier
            .padding(end = 10.dp)
            .alpha(if (selectedContacts.isEmpty() && selectedChatId == 0L) 0.5f else 1.0f)
    ) {
       Text(text = "Send")
    }
}
