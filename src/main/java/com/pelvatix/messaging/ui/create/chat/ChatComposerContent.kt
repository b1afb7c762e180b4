/*
 * Composable content for the composer area of the create-chat screen, chosen by whether any
 * recipient is selected. With at least one contact it renders MessageComposer. The composer gets a
 * bottom-sheet opener, a send handler tied to chatId, the selected contacts and the loading state,
 * the AttachmentLoadFailure check, and a remembered focus handler. With no contacts it instead
 * reports -1L to onChatAvailable and empties the attachment list. That branch runs during
 * composition, so it repeats on every recomposition while the selection stays empty.
 */
package com.pelvatix.messaging.ui.create.chat

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.components.composer.v2.MessageComposer
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the message composer while recipients are selected; otherwise
 * resets the chat and clears pending attachments.
 */
internal class ChatComposerContent(
    private val selectedContacts: SnapshotStateList<IContact>,
    private val attachments: SnapshotStateList<AttachmentData>,
    private val onUpdateUserInputFocus: (Boolean) -> Unit,
    private val onUpdateRecipientFocus: (Boolean) -> Unit,
    private val isRecipientEditTextFieldTouched: MutableState<Boolean>,
    private val onChatAvailable: (Long) -> Unit,
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val viewModel: CreateChatScreenViewModel,
    private val chatId: Long,
    private val navigateToChatScreen: (Long) -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Every recomposition with contacts builds new BottomSheetOpenAction and
        // CreateChatMessageHandler instances; only the focus handler below is remembered.
        if (selectedContacts.isNotEmpty()) MessageComposer(
                showBottomSheet = BottomSheetOpenAction(
                    scope = scope,
                    bottomSheetState = bottomSheetState,
                    viewModel = viewModel
                ),
                sendMessage = CreateChatMessageHandler(
                    chatId = chatId,
                    viewModel = viewModel,
                    attachments = attachments,
                    navigateToChatScreen = navigateToChatScreen,
                    selectedContacts = selectedContacts,
                    scope = scope,
                    isLoadingState = isLoading,
                    context = context
                ),
                isValidAttachment = AttachmentLoadFailure,
                attachments = attachments,
                onFocusChanged = remember(
                    onUpdateUserInputFocus,
                    onUpdateRecipientFocus,
                    isRecipientEditTextFieldTouched
                ) {
                    // Keyed on both focus callbacks and the touched state, so a new
                    // RecipientFocusHandler is made only when one of those three references
                    // changes.
                    RecipientFocusHandler(
                        onUpdateUserInputFocus = onUpdateUserInputFocus,
                        onUpdateRecipientFocus = onUpdateRecipientFocus,
                        isRecipientEditTextFieldTouchedState = isRecipientEditTextFieldTouched
                    )
                },
                isRecipientEditorTouched = isRecipientEditTextFieldTouched.value
            ) else {
            // Once the last recipient is removed, -1L is reported in place of a chat id.
            onChatAvailable(-1L)
            // Clearing here keeps files picked for an earlier set of recipients out of the next
            // one.
            attachments.clear()
        }
    }
}
