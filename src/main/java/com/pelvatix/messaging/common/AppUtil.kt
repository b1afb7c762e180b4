/*
 * Stateless helpers for hashing, checksums and time text: a CRC32 checksum, an MD5 key rendered as
 * lowercase hex, a millisecond duration formatted as a clock string, and a timestamp-based name
 * built from the current local time.
 */
package com.pelvatix.messaging.common

import com.pelvatix.messaging.common.security.SecureUtils
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.zip.CRC32

object AppUtil {

    private const val milliSeconds = 1000L
    private const val minute = 60
    private const val hours = 60 * minute

    /**
     * Masks each byte to 0..255 and zero-pads single hex digits, so -1 becomes "ff" and 10 becomes
     * "0a"; the output is twice the input length.
     */
    private fun bytesToHexString(btBuffer: ByteArray): String {
        val sDigits = StringBuilder()
        for (k in btBuffer.indices) {
            var i = (btBuffer[k].toInt() and 0xFF) // get unsigned byte
            val sTemp = Integer.toHexString(i)
            if (sTemp.length == 1)
                sDigits.append('0')
            sDigits.append(sTemp)
        }
        return sDigits.toString()
    }

    /**
     * CRC32 over the whole buffer, returned as a Long between 0 and 2^32-1.
     */
    fun computeCheckSum(buf: ByteArray): Long {
        val checksum = CRC32()
        checksum.update(buf)
        return checksum.value
    }

    /**
     * Hours are not wrapped at 24; for example 3723004 ms gives 3723 s, so hh=1,
     * mm=(3723%3600)/60=2, ss=3 and "01:02:03.004".
     */
    fun formatToTime(ms: Long): String? {
        val hh = ms / milliSeconds / hours
        val mm = ms / milliSeconds % hours / minute
        val ss = ms / milliSeconds % minute
        val mss = ms % milliSeconds
        return String.format(Locale.US, "%02d:%02d:%02d.%03d", hh, mm, ss, mss)
    }

    /**
     * Hashes the key's UTF-8 bytes into 32 hex characters; if MD5 is unavailable it falls back to
     * the decimal String.hashCode.
     */
    fun getMd5HashKey(key: String): String {
        var md5: String?
        try {
            val md = SecureUtils.getMessageDigest("MD5")
            md.update(key.toByteArray())
            val digest = md.digest()
            md5 = bytesToHexString(digest)
        } catch (ex: NoSuchAlgorithmException) {
            md5 = key.hashCode().toString() + ""
        }
        return md5
    }

    /**
     * Yields yyyyMMdd_HHmmssSSS, such as 20240105_093007042, adding 1 because Calendar.MONTH is
     * zero-based.
     */
    fun getUniqueName(): String? {
        val cal = Calendar.getInstance()

        cal.time = Date()
        var date = String.format("%04d", cal.get(Calendar.YEAR))
        val month = cal.get(Calendar.MONTH)
        date += String.format("%02d", month + 1)
        date += String.format("%02d", cal.get(Calendar.DAY_OF_MONTH))
        date += "_"
        date += String.format("%02d", cal.get(Calendar.HOUR_OF_DAY))
        date += String.format("%02d", cal.get(Calendar.MINUTE))
        date += String.format("%02d", cal.get(Calendar.SECOND))
        date += String.format("%03d", cal.get(Calendar.MILLISECOND))
        return date
    }

}
