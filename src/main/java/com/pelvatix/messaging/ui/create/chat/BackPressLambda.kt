/*
 * Back key handler for the new-chat screen. If the attachment bottom sheet is visible, it resets
 * the shared picker state to NONE and hides the sheet. Only when the sheet is not visible does it
 * call onBackPressed, so one key press never does both. When debug logging is enabled, each press
 * is logged first.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.messages.v2.hideAttachmentPicker
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the attachment picker if it is shown, otherwise navigates back.
 */
internal class BackPressLambda(
    private val bottomSheetState: ModalBottomSheetState,
    private val scope: CoroutineScope,
    private val onBackPressed: () -> Unit,
    private val attachmentPicker: MutableState<AttachmentSelectorType>
) : () -> Unit {
    override fun invoke() {
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.d("msg.chat.create: back key handler")
        }
        // Visibility is read at the moment of the key press, so the first back press closes an
        // open sheet and a second one navigates.
        if (bottomSheetState.isVisible) {
            attachmentPicker.value = AttachmentSelectorType.NONE
            hideAttachmentPicker(
                scope = scope, bottomSheetState = bottomSheetState
            )
        } else onBackPressed()
    }
}
