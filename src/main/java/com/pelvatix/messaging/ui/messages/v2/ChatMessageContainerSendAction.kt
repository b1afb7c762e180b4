/*
 * Wraps a send callback so that composer text goes out together with the file data of the current
 * attachment list.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData

internal class ChatMessageContainerSendAction(
    private val attachments: SnapshotStateList<AttachmentData>,
    private val sendMessage: (String, List<FileInfo>) -> Unit
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Blank text with no attachments sends nothing. Attachments whose data is null are
        // dropped, so three attachments with one null send two files.
        if (text.isNotEmpty() || attachments.isNotEmpty()) {
            sendMessage(text, attachments.toMutableList().mapNotNull { it.data })
        }
    }
}
