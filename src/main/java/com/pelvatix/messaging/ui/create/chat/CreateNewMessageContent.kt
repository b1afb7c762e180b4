/*
 * Composable content for the recipient stage of the create-chat screen. It renders
 * CreateNewMessage with the paged contact list, a search callback and a remembered touched-field
 * callback. It then renders AttachmentSelector, driven by the shared picker state, and finally
 * registers a BackHandler. The picker state, bottom sheet state and scope are shared by the hide
 * handler and the back handler. Both clear the picker to NONE before hiding the sheet, so the
 * selector and the sheet stay in step however the picker is closed. Picked files are added to the
 * attachments list passed in here.
 */
package com.pelvatix.messaging.ui.create.chat

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.paging.compose.LazyPagingItems
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.sdk.repo.ChannelSearch
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.messages.v2.AttachmentSelector
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.CoroutineScope

/**
 * Recipient selection content with the attachment picker and back key handling.
 */
internal class CreateNewMessageContent(
    private val chatScreenState: ChatScreenUIState,
    private val recipientFieldHasFocus: Boolean,
    private val userInputFieldHasFocus: Boolean,
    private val selectedContacts: SnapshotStateList<IContact>,
    private val lazyContactItems: LazyPagingItems<ChannelSearch>,
    private val onCreateChannel: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val isRecipientEditTextFieldTouched: MutableState<Boolean>,
    private val onUpdateRecipientFocus: (Boolean) -> Unit,
    private val contactViewModel: ContactsViewModel,
    private val attachmentPicker: MutableState<AttachmentSelectorType>,
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val onUpdateUserInputFocus: (Boolean) -> Unit,
    private val attachments: SnapshotStateList<AttachmentData>,
    private val context: Context
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Recipient focus changes go straight to onUpdateRecipientFocus, while the search and
        // touched callbacks are wrapped in their own objects.
        CreateNewMessage(
            chatScreenState = chatScreenState,
            recipientFieldFocus = recipientFieldHasFocus,
            userInputFieldFocus = userInputFieldHasFocus,
            selectedContacts = selectedContacts,
            contactList = lazyContactItems,
            onCreateChannel = onCreateChannel,
            onContactSearch = ContactSearchLambda(
                contactViewModel = contactViewModel, selectedContacts = selectedContacts
            ),
            onBackPressed = onBackPressed,
            onTextfieldTouched = remember(isRecipientEditTextFieldTouched) {
                // Keyed on the touched state, so the same RecipientTouchedLambda is passed across
                // recompositions unless that state object itself is replaced.
                RecipientTouchedLambda(
                    isRecipientEditTextFieldTouched = isRecipientEditTextFieldTouched
                )
            },
            onFocusChanged = onUpdateRecipientFocus
        )
        // attachmentPicker.value is read during composition, so when the hide or back handler sets
        // it to NONE, this content recomposes with the new picker type.
        AttachmentSelector(
            picker = attachmentPicker.value,
            onSelect = AttachmentPickerHideLambda(
                scope = scope,
                bottomSheetState = bottomSheetState,
                attachmentPicker = attachmentPicker
            ),
            onAddedAttachment = AttachmentAddLambda(
                onUpdateUserInputFocus = onUpdateUserInputFocus,
                attachments = attachments,
                context = context
            )
        )
        // Back key handling
        BackHandler(
            onBack = BackPressLambda(
                bottomSheetState = bottomSheetState,
                scope = scope,
                onBackPressed = onBackPressed,
                attachmentPicker = attachmentPicker
            )
        )
    }
}
