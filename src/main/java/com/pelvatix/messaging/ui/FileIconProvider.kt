/*
 * Picks a drawable resource for a file from its MIME type. An exact match in a fixed table wins;
 * otherwise the audio icon is returned when ContentType.isAudioType accepts the type, and the
 * generic file icon in every other case.
 */
package com.pelvatix.messaging.ui

import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.sdk.ui.R

object FileIconProvider {

    /**
     * Legacy and OpenXML Office types share one icon, and the listed text types map to the generic
     * icon. Keys match exactly and case-sensitively, so 'application/PDF' falls through to the
     * fallback checks.
     */
    private val mimeTypeToIconResMap : Map<String, Int> =
        hashMapOf(
            "application/pdf" to R.drawable.ic_file_pdf,
            "application/vnd.ms-powerpoint" to R.drawable.ic_file_ppt,
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to R.drawable.ic_file_ppt,
            "application/msword" to R.drawable.ic_file_doc,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to R.drawable.ic_file_doc,
            "application/vnd.ms-excel" to R.drawable.ic_file_xls,
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to R.drawable.ic_file_xls,
            "application/zip" to R.drawable.ic_file_zip,
            "audio/3gpp" to R.drawable.ic_file_audio,
            "text/html" to R.drawable.ic_file_icon,
            "text/markdown" to R.drawable.ic_file_icon,
            "text/comma-separated-values" to R.drawable.ic_file_icon,
        )

    /**
     * According to mime type return icon for file
     *
     * @param mimeType string mime type (for example, 'application/pdf')
     * @return int Drawable res
     */
    fun getFileIcon(mimeType: String?): Int =
        mimeTypeToIconResMap[mimeType]
            ?: if (ContentType.isAudioType(mimeType)) R.drawable.ic_file_audio
            else R.drawable.ic_file_icon
}
