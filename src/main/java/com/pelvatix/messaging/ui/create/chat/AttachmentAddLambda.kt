/*
 * Callable object used as the attachment picker's result callback. On each pick it first reports
 * the message input as focused, then passes the shared attachment list, the picked URIs and the
 * context to performAddAttachments.
 */
package com.pelvatix.messaging.ui.create.chat

import com.pelvatix.messaging.ui.messages.v2.performAddAttachments

/**
 * Focuses the user input and adds the picked files as attachments.
 */
internal class AttachmentAddLambda(
    private val onUpdateUserInputFocus: (Boolean) -> Unit,
    private val attachments: androidx.compose.runtime.snapshots.SnapshotStateList<com.pelvatix.messaging.ui.components.composer.v2.AttachmentData>,
    private val context: android.content.Context
) : (List<android.net.Uri>) -> Unit {
    override fun invoke(it: List<android.net.Uri>) {
        onUpdateUserInputFocus(true)
        performAddAttachments(
            attachments,
            it,
            context
        )
    }
}
