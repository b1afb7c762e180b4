/*
 * Lifecycle states of a message; isSending covers SENDING, UPLOADING and UPLOADED, while
 * isUploadingOrDownloading covers only UPLOADING and DOWNLOADING.
 */
package com.pelvatix.messaging.core.common

enum class MessageStatus {
    DRAFT, SENDING, UPLOADING, UPLOADED, SENT, DELIVERED_TO_SOME, DELIVERED, READ_BY_SOME, READ,
    DOWNLOADING, RECEIVED, FAILED, FEATURE_DISABLED, DELETED;

    fun isSending() =  this == SENDING || this == UPLOADING || this == UPLOADED

    fun isUploadingOrDownloading() = this == MessageStatus.UPLOADING || this == MessageStatus.DOWNLOADING

}
