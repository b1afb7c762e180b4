/*
 * Wraps the message sender so that the text and optional file list are passed to sendMessage
 * first, and only then is the pending attachment list emptied.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda33Send(
    private val sendMessage: (String, List<FileInfo>?) -> Unit,
    private val attachments: SnapshotStateList<AttachmentData>
) : Lambda<Unit>(2), Function2<String, List<FileInfo>?, Unit> {
    override fun invoke(text: String, list: List<FileInfo>?) {
        sendMessage(text, list)
        // Runs only after sendMessage returns; if that call throws, the attachments stay in the
        // list.
        attachments.clear()
    }
}
