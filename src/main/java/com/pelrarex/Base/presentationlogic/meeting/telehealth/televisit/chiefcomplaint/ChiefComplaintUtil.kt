package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import android.graphics.Color
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import java.text.DateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.util.Date

object ChiefComplaintUtil {

    /**
     * The date a chief complaint was added (ISO-8601 text or epoch milliseconds) as a local date
     * and time; text that is neither is returned as it is, null as an empty string.
     */
    fun formatDateAndTime(addedDate: String?): String {
        if (addedDate.isNullOrBlank()) return ""
        val millis = addedDate.toLongOrNull()
            ?: runCatching { OffsetDateTime.parse(addedDate).toInstant().toEpochMilli() }.getOrNull()
            ?: runCatching { Instant.parse(addedDate).toEpochMilli() }.getOrNull()
            ?: return addedDate
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(millis))
    }

    fun showSnackBarSuccessMsg(@StringRes message: Int, view: View) = show(view, message, Color.WHITE)

    fun showSnackBarErrorMsg(@StringRes message: Int, view: View) = show(view, message, Color.RED)

    private fun show(view: View, @StringRes message: Int, textColor: Int) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).setTextColor(textColor).show()
    }
}

/**
 * The owner id of a selected-owner emission, or null when no patient is selected (null or blank),
 * in which case nothing is fetched.
 */
fun String?.consumeValue(): String? = this?.takeIf { it.isNotBlank() }
