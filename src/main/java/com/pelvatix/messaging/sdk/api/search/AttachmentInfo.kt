/*
 * Holds one attachment's uri, Long size, MIME type and non-null file name.
 */
package com.pelvatix.messaging.sdk.api.search

data class AttachmentInfo(
    val uri: String,
    val size: Long,
    val mimeType: String,
    val fileName: String
)
