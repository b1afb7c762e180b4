/*
 * Callable object run once a choice is made in the attachment picker. It sets the shared picker
 * state back to NONE, then has hideAttachmentPicker hide the bottom sheet in the given coroutine
 * scope.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.pelvatix.messaging.ui.messages.v2.hideAttachmentPicker
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.CoroutineScope

/**
 * Resets the attachment picker and hides its bottom sheet.
 */
internal class AttachmentPickerHideLambda(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val attachmentPicker: MutableState<AttachmentSelectorType>
) : () -> Unit {
    override fun invoke() {
        // The picker state is cleared before the sheet is hidden, the same order BackPressLambda
        // uses.
        attachmentPicker.value = AttachmentSelectorType.NONE
        hideAttachmentPicker(scope, bottomSheetState)
    }
}
