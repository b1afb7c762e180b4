package com.pelvatix.messaging.sdk.repo.model

/**
 * Data class MediaItem represents an object which contains media information
 * @param id  Represents a unique identifier of media file.
 * @param uri  Represents the Uri of the media file.
 * @param type  The type of this media item {@link MediaItemType}.
 * @param duration  The duration of the audio or video file, <code>null</code> if not applicable.
 * @param mimeType  Represents the MIME type of the media file.
 * @param senderName  The sender name of this media item.
 * @param name  The file name of the media item.
 * @param size  The size of the media item.
 * @param time  The time, when the media item received.
 *
 */
data class MediaItem(
    val id: Long,
    val uri: String,
    val type: MediaItemType,
    val duration: Long? = null,
    val mimeType: String? = null,
    val senderName: String? = null,
    val name: String? = null,
    val size: Long? = null,
    val time: Long? = null,
    var image: String? = null
)
