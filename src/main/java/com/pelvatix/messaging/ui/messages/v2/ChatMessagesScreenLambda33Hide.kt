/*
 * Dismisses the attachment picker by resetting the shared selector state to NONE and then asking
 * hideAttachmentPicker to hide the bottom sheet on the given scope.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda33Hide(
    private val scope: CoroutineScope,
    private val bottomSheetState: ModalBottomSheetState,
    private val attachmentSelectorType: MutableState<AttachmentSelectorType>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Cleared before hiding, so the shared state already reads NONE while the sheet is being
        // dismissed.
        attachmentSelectorType.value = AttachmentSelectorType.NONE
        hideAttachmentPicker(scope, bottomSheetState)
    }
}
