/*
 * Formats an epoch-millisecond expiry as a timestamp string and later checks whether such a string
 * lies in the past, with both directions sharing one pattern.
 */
package com.rensatia.presence

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PresenceUtil {
    fun getStatusExpiryTimeStamp(expiryTime: Long?): String? {
        return if (expiryTime == null) {
            null
        } else {
            SimpleDateFormat(STATUS_TIMESTAMP_FORMAT, Locale.getDefault()).format(expiryTime)
        }
    }

    /**
     * Null or unparseable input counts as not expired; otherwise this is true only once the
     * current time is after the parsed instant.
     */
    fun isTimeStampExpired(expiryTime: String?): Boolean {
        return if (expiryTime == null) {
            false
        } else {
            try {
                val time =
                    SimpleDateFormat(STATUS_TIMESTAMP_FORMAT, Locale.getDefault()).parse(expiryTime)
                Date().after(time)
            } catch (e: ParseException) {
                false
            }
        }
    }

    companion object {
        const val STATUS_TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    }
}
