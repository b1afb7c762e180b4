/*
 * Bundles text, attachment URIs and contact strings to share; each defaults to empty.
 */
package com.pelvatix.messaging.ui.model

import android.net.Uri

data class ShareMessage(
    val text: String = "",
    val attachments: List<Uri> = emptyList(),
    val contacts: List<String> = emptyList()
)
