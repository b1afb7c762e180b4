/*
 * Callback for picked content URIs that forwards the whole list, along with the shared attachment
 * list and the context, to performAddAttachments, which does the actual adding.
 */
package com.pelvatix.messaging.ui.messages.v2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.pelvatix.messaging.ui.components.composer.v2.AttachmentData
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda33Add(
    private val attachments: SnapshotStateList<AttachmentData>,
    private val context: Context
) : Lambda<Unit>(1), Function1<List<@kotlin.jvm.JvmSuppressWildcards Uri>, Unit> {
    override fun invoke(it: List<Uri>) {
        performAddAttachments(attachments, it, context)
    }
}
