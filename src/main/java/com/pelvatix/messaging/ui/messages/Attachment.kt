/*
 * Holds one message attachment: an optional media Uri, location, comment and duration text, tagged
 * by an integer media type code.
 */
package com.pelvatix.messaging.ui.messages

import android.net.Uri

data class Attachment(
    val id: Long = -1L,
    val uri: Uri? = null,
    val location: String? = null,
    val comment: String? = null,
    val duration: String? = null,
    val mediaType: Int = MEDIA_NONE
)


const val MEDIA_NONE = 0
const val MEDIA_IMAGE = 1
const val MEDIA_VIDEO = 3
