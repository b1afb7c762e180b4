/*
 * Describes one media item by URI, name, extension, size, MIME type and FileType, with mutable
 * duration, orientation, width and height that default to zero; file builds a new File from the
 * URI path on every read.
 */
package com.pelvatix.messaging.common.model

import android.net.Uri

import java.io.File

open class FileInfo(
    open val uri: Uri,
    open val fileName: String,
    open val extension: String,
    open val size: Long,
    open val mimeType: String,
    open val fileType: FileType
) {
    var duration = 0L
    var orientation: Int = 0
    var width: Int = 0
    var height: Int = 0

    val file
        get() = File(uri.path.toString())

    override fun toString(): String {
        return "FileInfo(uri=$uri, fileName='$fileName', extension='$extension', size=$size, mimeType='$mimeType', fileType=$fileType, duration=$duration, orientation=$orientation, width=$width, height=$height)"
    }
}
