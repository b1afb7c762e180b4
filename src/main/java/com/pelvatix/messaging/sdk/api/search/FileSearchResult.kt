/*
 * One file hit: message, conversation, sender, optional thumbnail and file fields, with nullable
 * fileName.
 */
package com.pelvatix.messaging.sdk.api.search

data class FileSearchResult(
    val messageId: Long,
    val conversation: ConversationInfo,
    val senderId: Long,
    val thumbnail: String? = null,
    val uri: String,
    val size: Long,
    val mimeType: String,
    val fileName: String?
)
