/*
 * Shows the create-new-message screen body inside a Material Surface. The class takes in its
 * constructor the screen state, focus flags, selected contacts, paged contact search results,
 * callbacks, the bottom sheet state, a coroutine scope and the attachment list. Calling it with
 * padding passes these on to a CreateNewMessageContent, which it builds and invokes inside the
 * Surface. The mutable state holders and lists are passed as the same objects, so changes made
 * inside that content are seen by whoever owns them.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import com.pelvatix.messaging.sdk.api.contact.IContact
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import com.pelvatix.messaging.ui.contact.ContactsViewModel
import com.pelvatix.messaging.ui.messages.ChatScreenUIState
import com.pelvatix.messaging.ui.model.AttachmentSelectorType

/**
 * Takes all inputs in the constructor, so the composable entry point needs only the padding when
 * it is called.
 */
internal class ChatScreenSurfaceContent(
    private val chatScreenState: ChatScreenUIState,
    private val recipientFieldHasFocus: Boolean,
    private val userInputFieldHasFocus: Boolean,
    private val selectedContacts: SnapshotStateList<IContact>,
    private val lazyContactItems: LazyPagingItems<com.pelvatix.messaging.sdk.repo.ChannelSearch>,
    private val onCreateChannel: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val isRecipientEditTextFieldTouched: MutableState<Boolean>,
    private val onUpdateRecipientFocus: (Boolean) -> Unit,
    private val dirty: Int,
    private val contactViewModel: ContactsViewModel,
    private val attachmentPicker: MutableState<AttachmentSelectorType>,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val onUpdateUserInputFocus: (Boolean) -> Unit,
    private val attachments: SnapshotStateList<AttachmentData>,
    private val context: android.content.Context,
) {
    /**
     * A composable call operator, so an instance can be called like a composable function that
     * takes the padding.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Applies the incoming padding as a modifier on the Surface, so everything drawn inside is
        // inset by that amount.
        Surface(
            modifier = Modifier.padding(padding),
            // Called from a composable lambda (a class can't stand in for a composable function type).
            content = { CreateNewMessageContent(
                chatScreenState,
                recipientFieldHasFocus,
                userInputFieldHasFocus,
                selectedContacts,
                lazyContactItems,
                onCreateChannel,
                onBackPressed,
                isRecipientEditTextFieldTouched,
                onUpdateRecipientFocus,
                contactViewModel,
                attachmentPicker,
                scope,
                bottomSheetState,
                onUpdateUserInputFocus,
                attachments,
                context,
            )() },
        )
    }
}
