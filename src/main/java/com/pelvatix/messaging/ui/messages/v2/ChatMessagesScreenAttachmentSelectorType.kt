/*
 * Supplies a fresh Compose mutable state for the attachment selector type, starting at NONE; each
 * call builds a new state object, so callers sharing one selection must keep the returned
 * instance.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.pelvatix.messaging.ui.model.AttachmentSelectorType
import kotlin.jvm.internal.Lambda

internal object ChatMessagesScreenAttachmentSelectorType :
    Lambda<MutableState<AttachmentSelectorType>>(0), Function0<MutableState<AttachmentSelectorType>> {
    override fun invoke(): MutableState<AttachmentSelectorType> =
        mutableStateOf(AttachmentSelectorType.NONE)
}
