/*
 * Base type for attachments: a URI, content id and MIME type, plus optional size, duration and
 * persisted flag; subclasses supply getDimensions.
 */
package com.pelvatix.messaging.ui.model

import android.graphics.Point
import android.net.Uri

abstract class Media(
    val uri: Uri,
    val contentId: String,
    val mimeType: String,
    val filename: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val duration: Long = 0L,
    val persisted: Boolean = false
) {

    abstract fun getDimensions(): Point

}
