/*
 * Collects stateless media helpers that turn raw numbers into display strings and hand URIs to
 * whatever activity handles ACTION_VIEW. Each result depends only on the arguments and the given
 * Context.
 */
package com.pelvatix.messaging.ui.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.TypedValue
import androidx.compose.ui.unit.Dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StorageWrapper
import com.pelvatix.messaging.sdk.ui.R
import java.io.File
import java.util.Formatter

object MediaUtils {
    /**
     * Returns height divided by width, so a 200-wide, 100-high image gives 0.5; a null, zero or
     * negative side gives null.
     */
    fun getAspectRatio(width: Int?, height: Int?): Float? {
        return if (width != null && width.toFloat() > 0 && height != null && height.toFloat() > 0) {
            height.toFloat() / width.toFloat()
        } else {
            null
        }
    }

    /**
     * The duration is in milliseconds, and zero or negative values return an empty string.
     */
    fun getDurationString(
        context: Context,
        duration: Long
    ): String {
        val timeFormat = context.getString(R.string.vzm_timer_format)
        if (duration > 0) {
            var dur = duration / 1000
            if (dur == 0L) {
                // show sub-second durations as one second
                dur = 1
            }
            val sb = StringBuilder()
            val formatter = Formatter(sb)
            // Minutes and seconds are boxed as Any for the varargs call, and minutes never roll
            // into hours, so 3725 seconds yields 62 and 5.
            formatter.format(
                timeFormat, (dur / 60) as Any,
                (dur % 60) as Any
            )
            return sb.toString()
        }
        return ""
    }

    /**
     * Picks the largest unit the size reaches and prints one decimal, e.g. 1572864 gives 1.5MB;
     * sizes below 1024, including negatives, print as whole bytes.
     */
    fun getFileSize(size: Long): String {
        val s = when {
            size >= (1024 * 1024 * 1024) -> "%.1fGB".format(size.toFloat() / (1024 * 1024 * 1024))
            size >= 1048576 -> "%.1fMB".format(size.toFloat() / 1048576)
            size >= 1024 -> "%.1fKB".format(size.toFloat() / 1024)
            else -> "%d bytes".format(size.toInt())
        }
        return s
    }

    /**
     * Uses the system display metrics rather than a Context's and truncates, so 10dp at density
     * 2.625 gives 26 rather than 26.25.
     */
    val Dp.toPx: Int
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, this.value, Resources.getSystem().displayMetrics
        ).toInt()

    /**
     * No catch is present here, so a missing handler surfaces as ActivityNotFoundException to the
     * caller.
     */
    internal fun openBrowser(uri: String, context: Context) {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(uri)
        context.startActivity(browserIntent)
    }

    /**
     * Does nothing for a null URI; content URIs pass through unchanged, and any other string has
     * its path wrapped into a shareable URI by StorageWrapper.
     */
    internal fun showMediaContent(
        mediaUri: String?,
        mimeType: String?,
        context: Context
    ) {
        if (mediaUri != null) {
            try {
                VZMLogger.debug(
                    "MessageItemContainer",
                    "OnClick  media " + mediaUri
                )
                var uriForFileSharing: Uri? = null
                uriForFileSharing = if (mediaUri.startsWith("content")) {
                    Uri.parse(mediaUri)
                } else if (mediaUri.startsWith("file")) {
                    StorageWrapper.getUriForFile(
                        context,
                        File(Uri.parse(mediaUri).path)
                    )
                } else {
                    StorageWrapper.getUriForFile(
                        context,
                        File(Uri.parse(mediaUri).path)
                    )
                }
                VZMLogger.debug("MessageItemContainer", "OnClick Media content uri: " + uriForFileSharing)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(
                        uriForFileSharing,  // The URI of the file to share
                        mimeType
                    ) // The MIME type of the file
                    // The read grant lets the receiving app open the shared URI.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                showToastMessage(
                    context,
                    context.getString(R.string.vzm_not_able_open_file)
                )
            }
        }
    }

}
