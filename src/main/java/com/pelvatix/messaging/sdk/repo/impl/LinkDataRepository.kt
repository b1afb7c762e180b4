/*
 * Stores and looks up link records in an ObjectBox box of LinkEntity, and offers URL helpers for
 * text. Writes convert a LinkDetail to an entity inside a suspended transaction. Reads query by
 * exact url and map the result back through the injected SdkEntityMapper. extractUrls and
 * validateUrl never touch storage.
 */
package com.pelvatix.messaging.sdk.repo.impl

import android.net.Uri
import android.util.Patterns
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.entity.LinkEntity
import com.pelvatix.messaging.core.entity.LinkEntity_
import com.pelvatix.messaging.sdk.repo.SdkEntityMapper
import com.pelvatix.messaging.sdk.repo.model.LinkDetail
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.kotlin.awaitCallInTx
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

class LinkDataRepository(private val boxStore: BoxStore) : KoinComponent {

    private val linkDataStore: Box<LinkEntity> = boxStore.boxFor(LinkEntity::class.java)

    private val mapper by inject<SdkEntityMapper>()

    companion object {
        const val TAG = "LinkDataRepository"
        private const val HTTPS_SCHEMA = "https://"
    }

    /**
     * put assigns a new row id when the entity id is unset and replaces the row otherwise, so
     * insertRecord and updateLinkData behave the same; the returned id is only logged.
     */
    suspend fun insertRecord(linkDetail: LinkDetail) = boxStore.awaitCallInTx {
        val rowId = linkDataStore.put(linkDetail.toLinkEntity())
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(TAG, "insertRecord rowId $rowId linkDetail: $linkDetail")
        }
    }

    suspend fun updateLinkData(linkDetail: LinkDetail) = boxStore.awaitCallInTx {
        val rowId = linkDataStore.put(linkDetail.toLinkEntity())
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(TAG, "updateLinkData updated $rowId")
        }
    }

    /**
     * Collects every match of the platform web-URL pattern in order of appearance, duplicates
     * included; text with no match gives an empty list.
     */
    fun extractUrls(text: String): List<String> {
        val urlArr = mutableListOf<String>()
        val m = Patterns.WEB_URL.matcher(text)
        while (m.find()) {
            val urlStr = m.group()
            urlArr.add(urlStr)
        }
        return urlArr
    }

    fun getLinkData(url: String): LinkDetail? {
        // The query matches url exactly and is closed after taking the first hit; no row yields
        // null.
        val linkEntity =
            linkDataStore.query(LinkEntity_.url.equal(url)).build().use { it.findFirst() }
        val linkDetail = if (linkEntity != null) {
            mapper.to(linkEntity)
        } else {
            null
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                TAG,
                "getLinkData url $url result $linkDetail"
            )
        }

        return linkDetail
    }

    fun validateUrl(url: String): String {
        var validateUrl = url
        if (!validateUrl.contains("://")) {
            validateUrl = HTTPS_SCHEMA + validateUrl
        }
        val host = Uri.parse(validateUrl).host
        if (host != null) {
            val lowerCaseHost = host.lowercase(Locale.ROOT)
            // Splits around the first occurrence of the host text; when no host parses, the URL
            // comes back with only the scheme added.
            val hostStartIndex = validateUrl.indexOf(host)
            if (hostStartIndex >= 0) {
                val schema = validateUrl.substring(0, hostStartIndex)
                val hostToLowerCase = lowerCaseHost
                val path = validateUrl.substring(hostStartIndex + hostToLowerCase.length)
                validateUrl = schema + hostToLowerCase + path
            }
        }
        return validateUrl
    }
}
