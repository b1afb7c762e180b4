/*
 * Each call returns a new MutableState starting at AttachmentSelectorType.NONE, so callers never
 * share one picker state.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.pelvatix.messaging.ui.model.AttachmentSelectorType

private object CreateChatAttachmentPickerState : () -> MutableState<AttachmentSelectorType> {
    override fun invoke(): MutableState<AttachmentSelectorType> = mutableStateOf(AttachmentSelectorType.NONE)
}
