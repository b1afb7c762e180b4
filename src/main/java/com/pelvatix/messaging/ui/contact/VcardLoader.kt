/*
 * Reads a vCard from a file URI on the IO dispatcher and keeps parsed cards in a soft cache keyed
 * by URI, so a repeat request for the same URI skips the file read.
 */
package com.pelvatix.messaging.ui.contact

import android.net.Uri
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.linkpreview.SoftCache
import ezvcard.VCard
import ezvcard.io.text.VCardReader
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VcardLoader {

    /**
     * Only successful parses are stored, so a missing file or one with no card is checked again on
     * every call.
     */
    private val cache = SoftCache<Uri, VCard>(DEFAULT_SIZE)

    suspend fun parseVcard(uri: Uri): VCard? {
        return withContext(Dispatchers.IO) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug(TAG, "parseVcard $uri")
            }
            // A cached card is returned as is, without checking whether the file still exists.
            val cacheItem = cache.getFromCache(uri)
            var vcard: VCard? = null
            if (cacheItem != null) {
                vcard = cacheItem
            } else if (uri.path != null) {
                val path = uri.path
                val fd = path?.let { File(it) }
                if (fd?.exists() == true) {
                    // Only the first card in the file is read, and use closes the reader even if
                    // parsing throws.
                    vcard = VCardReader(fd.inputStream()).use { it.readNext() }
                    vcard?.let {
                        cache.putToCache(uri, it)
                    }
                } else {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug(TAG, "File not found ${fd!!.path}")
                    }
                }
            } else {
                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug(TAG, "Could not retrieve file path $uri")
                }
            }
            // Null means the URI had no path, the file was absent, or no card could be parsed.
            return@withContext vcard
        }
    }

    companion object {
        const val TAG = "VcardLoader"
        private const val DEFAULT_SIZE = 100
    }
}
