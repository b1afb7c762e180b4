/*
 * Shows the forward-message picker for one message and turns each contact tap into a selection
 * update plus a chosen chat id. Content reads the message state on every composition and shows
 * ForwardMessage only while a message is present. Each tap runs handleContactSelection on the
 * shared selected contacts list, with a callback built from both view models and the chat id
 * state, and then overwrites that chat id state.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.model.ChatMessage
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.create.chat.CreateChatScreenViewModel

class ForwardChatContent(
    private val onBackPressed: () -> Unit,
    private val messageDelegate: State<ChatMessage?>,
    private val selectedContacts: SnapshotStateList<IContact>,
    private val viewModel: CreateChatScreenViewModel,
    private val contactViewModel: ContactsViewModel,
    private val selectedChatIdDelegate: MutableState<Long>
) {
    @Composable
    fun Content() {
        // Reading the state here makes the picker appear once a non-null message is set.
        val message = messageDelegate.value
        if (message != null) {
            ForwardMessage(
                selectedContacts,
                message,
                { contact ->
                    handleContactSelection(
                        contact,
                        selectedContacts,
                        ContactSelectionCallback(
                            viewModel,
                            contactViewModel,
                            selectedChatIdDelegate
                        )
                    )
                    // Only direct/group chats carry a chat id; anything else clears the selection
                    selectedChatIdDelegate.value =
                        if (contact.searchType.isDirectGroup()) contact.chatId!!
                        else 0L
                })
        }
        // Registered even while no message is loaded, so the back key always reaches
        // onBackPressed.
        BackHandler(onBack = {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.d(
                    "msg.chat.forward: back key handler"
                )
            }
            onBackPressed.invoke()
        })
    }
}
