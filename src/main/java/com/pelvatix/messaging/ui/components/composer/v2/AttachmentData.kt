/*
 * Pairs a picked attachment's Uri with its mutable state and nullable file details.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import android.net.Uri
import com.pelvatix.messaging.common.model.FileInfo

data class AttachmentData(
    val uri: Uri,
    var state: AttachmentState,
    var data: FileInfo?
)
