/*
 * Builds a link preview (title, description, image, site name, type) for a URL. parseLinkPreview
 * runs on the IO dispatcher and checks an in-memory SoftCache first, then the repository, and
 * downloads the page only when neither has a usable entry. parseUrlWebPage downloads the page with
 * OkHttp, parses it with Jsoup, and fills a LinkDetail through a chain of fallbacks: og:
 * properties, other meta tags, the page title and link-rel icons. Failures are recorded on the
 * LinkDetail through markError rather than thrown, and shouldFetchLocally uses retryCount to
 * decide when a stored failed entry stops being refetched. Each fetched result, failed or not, is
 * written to both the soft cache and the repository.
 */
package com.pelvatix.messaging.ui.linkpreview

import android.content.Context
import android.webkit.URLUtil

import androidx.annotation.VisibleForTesting

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.repo.impl.LinkDataRepository
import com.pelvatix.messaging.sdk.repo.model.LinkDetail

import java.io.File
import java.net.URI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.Request

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class OpenGraphMetaDataProvider(
    val context: Context,
    private val repository: LinkDataRepository
) {

    /**
     * Keyed by the validated URL; it is read before the repository and written after every web
     * fetch, including failed ones, so a failed entry here also counts toward the retry limit.
     */
    private val cache = SoftCache<String, LinkDetail>(CACHE_SIZE)

    /**
     * HTTP responses are cached on disk under cacheDir/okhttp, up to OKHTTP_CACHE_SIZE bytes; each
     * provider instance builds its own client.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .cache(Cache(File(context.cacheDir, OKHTTP_TAG), OKHTTP_CACHE_SIZE))
        .build()

    /**
     * Tries link tags in a fixed order: image_src, apple-touch-icon, icon,
     * apple-touch-icon-precomposed, shortcut icon. It stops at the first non-empty href, since
     * Jsoup's Elements.attr returns an empty string when no element has the attribute. Relative
     * hrefs are left as they are here and resolved later in parseUrlWebPage.
     */
    private fun fetchImageSrcTag(htmlDocument: Document, linkParseResult: LinkDetail) {
        val images = htmlDocument.select(LINK_IMG_SRC).attr(HREF)
        if (images.isNotEmpty()) {
            linkParseResult.image = images
        }
        if (linkParseResult.image.isNullOrEmpty()) {
            linkParseResult.image = htmlDocument.select(LINK_APPLE_TOUCH_ICON).attr(HREF)
        }
        if (linkParseResult.image.isNullOrEmpty()) {
            linkParseResult.image = htmlDocument.select(LINK_ICON).attr(HREF)
        }
        if (linkParseResult.image.isNullOrEmpty()) {
            linkParseResult.image = htmlDocument.select(LINK_APPLE_TOUCH_ICON_PRE).attr(HREF)
        }
        if (linkParseResult.image.isNullOrEmpty()) {
            linkParseResult.image = htmlDocument.select(LINK_SHORT_CUT_ICON).attr(HREF)
        }
    }

    /**
     * Matches on the lower-cased property attribute, falling back to itemprop (not lower-cased)
     * when property is absent, so <meta itemprop="image" content="/a.png"> sets image to "/a.png".
     * Later matching tags overwrite earlier ones, and title and description set by
     * fetchOgTagContent are also overwritten.
     */
    private fun fetchMetaTagContent(htmlDocument: Document, linkParseResult: LinkDetail) {
        val metaTags = htmlDocument.select(TAG_META)
        for (metaTag in metaTags) {
            var metaTagProp = metaTag.attr(PROPERTY).lowercase()
            if (metaTagProp.isEmpty()) {
                metaTagProp = metaTag.attr(ITEM_PROP)
            }
            val metaTagContent = metaTag.attr(OPEN_GRAPH_KEY)
            when (metaTagProp) {
                OG_IMAGE, IMAGE -> {
                    linkParseResult.image = metaTagContent
                }
                OG_TITLE -> {
                    linkParseResult.title = metaTagContent
                }
                OG_DESCRIPTION -> {
                    linkParseResult.description = metaTagContent
                }
            }
        }
    }

    /**
     * The prefix selector picks only meta tags whose property starts with "og:". The when match is
     * case-sensitive, so a property such as "og:Title" is ignored, and for repeated properties the
     * last tag wins.
     */
    private fun fetchOgTagContent(htmlDocument: Document, linkParseResult: LinkDetail) {
        //use "selector query"
        val metaTags = htmlDocument.select(DOC_SELECT_QUERY)
        for (metaTag in metaTags) {
            val metaTagProperty = metaTag.attr(PROPERTY)
            when (metaTagProperty) {
                OG_TYPE -> linkParseResult.type = metaTag.attr(OPEN_GRAPH_KEY)
                OG_IMAGE -> linkParseResult.image = metaTag.attr(OPEN_GRAPH_KEY)
                OG_TITLE -> linkParseResult.title = metaTag.attr(OPEN_GRAPH_KEY)
                OG_DESCRIPTION -> linkParseResult.description = metaTag.attr(OPEN_GRAPH_KEY)
                OG_SITE_NAME -> linkParseResult.siteName = metaTag.attr(OPEN_GRAPH_KEY)
            }
        }
    }

    /**
     * If resolveURL fails it returns an empty string, so image stays empty and lookupPreviewImage
     * moves on to its next source.
     */
    private fun getImageContent(imageElements: Elements, linkParseResult: LinkDetail, url: String) {
        if (!imageElements.isEmpty()) {
            val imageContent = imageElements.attr(OPEN_GRAPH_KEY)
            if (imageContent.isNotEmpty()) {
                linkParseResult.image = resolveURL(url, imageContent)
            }
        }
    }

    /**
     * Searches property=og:image first, then name=og:image, and finally the link-rel icons. Each
     * step runs only while image is still null or empty.
     */
    private fun lookupPreviewImage(
        linkParseResult: LinkDetail,
        htmlDocument: Document,
        url: String
    ) {
        val metaOgImage = htmlDocument.select(TAG_META_PROP_IMG)
        getImageContent(metaOgImage, linkParseResult, url)
        if (linkParseResult.image.isNullOrEmpty()) {
            val metaOgImageName = htmlDocument.select(TAG_META_NAME_IMG)
            getImageContent(metaOgImageName, linkParseResult, url)
        }
        //if no image found, then try to find the image from the image Src tag
        if (linkParseResult.image.isNullOrEmpty()) {
            fetchImageSrcTag(htmlDocument, linkParseResult)
        }
    }

    /**
     * Reuses and mutates dbCached when present, so id and retryCount carry over. Because each
     * fallback checks the current field value, stale values from dbCached can suppress a fallback.
     * This is a blocking network call; parseLinkPreview provides the IO dispatcher.
     */
    private fun parseUrlWebPage(url: String, dbCached: LinkDetail?): LinkDetail {
        val linkParseResult =
            dbCached
                ?: LinkDetail(
                    url = url,
                )
        try {
            val request = Request.Builder().url(url)
                .addHeader(HEADER_KEY_ACCEPT, HEADER_VALUE_APPLICATION_TEXT)
                .build()
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // The whole body is read into memory before parsing; the enclosing use block
                    // closes the response.
                    val htmlDocument = Jsoup.parse(response.body!!.string())

                    // Fetch the Open Graph tags
                    fetchOgTagContent(htmlDocument, linkParseResult)
                    if (linkParseResult.image.isNullOrEmpty()) {
                        fetchMetaTagContent(htmlDocument, linkParseResult)
                    }
                    if (linkParseResult.title.isNullOrEmpty()) {
                        //get the normal title
                        linkParseResult.title = htmlDocument.title()
                    }
                    if (linkParseResult.image.isNullOrEmpty()) {
                        lookupPreviewImage(linkParseResult, htmlDocument, url)
                    }
                    // Resolves a relative image against the page URL. For example, a page at path
                    // /a/b.html with image "img/x.png" gives /a/img/x.png on the same host.
                    if (!linkParseResult.image.isNullOrEmpty()) {
                        linkParseResult.image = resolveURL(url, linkParseResult.image!!)
                    }
                    // Success clears hasError but leaves retryCount unchanged.
                    linkParseResult.hasError = false
                } else {
                    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
                        "chat.msg.link: parsing failed: retry count: ${linkParseResult.retryCount}"
                    )
                    markError(linkParseResult)
                }
            }
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error(
                "chat.msg.link: retry count: ${linkParseResult.retryCount}, Exception ${e.message}",
                e
            )
            // Network, I/O and parse exceptions all end here, so the method always returns the
            // LinkDetail and never throws.
            markError(linkParseResult)
        }
        return linkParseResult
    }

    /**
     * Values that URLUtil accepts as full URLs are returned unchanged; anything else is resolved
     * relative to url. A malformed URI yields an empty string, which callers treat the same as
     * having no image.
     */
    private fun resolveURL(url: String, part: String): String {
        if (!URLUtil.isValidUrl(part)) {
            return try {
                val resolved = URI(url).resolve(part)
                resolved.toString()
            } catch (e: Exception) {
                if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("chat.msg.link: Exception ", e)
                ""
            }
        }
        return part
    }

    /**
     * Returns a new instance, so callers that change the result do not change the object held in
     * the caches. lastRead is not among the arguments passed.
     */
    private fun toLinkDetails(dbCached: LinkDetail): LinkDetail {
        return LinkDetail(
            dbCached.id,
            dbCached.url,
            dbCached.title,
            dbCached.description,
            dbCached.image,
            dbCached.siteName,
            dbCached.type,
            dbCached.responseCode,
            dbCached.error,
            dbCached.lastUpdate,
            retryCount = dbCached.retryCount,
            hasError = dbCached.hasError
        )
    }

    /**
     * Changes the given object in place and returns that same instance.
     */
    @VisibleForTesting
    internal fun markError(linkDetail: LinkDetail): LinkDetail {
        linkDetail.hasError = true
        linkDetail.retryCount = linkDetail.retryCount + 1
        return linkDetail
    }

    /**
     * True for a healthy entry, or for a failed entry that has reached MAX_RETRY_COUNT. For
     * example, hasError with retryCount 2 gives false, so the page is fetched again; after the
     * third failure retryCount is 3, and the error entry is served from then on. A null entry
     * gives false.
     */
    @VisibleForTesting
    internal fun shouldFetchLocally(dbCached: LinkDetail?): Boolean =
        (dbCached != null && (!dbCached.hasError || dbCached.retryCount >= MAX_RETRY_COUNT)).run {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
                "chat.msg.link: shouldFetchLocally state: $this"
            )
            this
        }

    suspend fun parseLinkPreview(url: String): Result<LinkDetail> = withContext(Dispatchers.IO) {
        try {
            // An empty input skips validation, and "" is used as the key for the cache, the
            // repository and the request.
            val validUrl = if (url.isNotEmpty()) {
                repository.validateUrl(url)
            } else {
                ""
            }

            val cacheLinkDetail = cache.getFromCache(validUrl)
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
                "chat.msg.link: parseLinkPreview $validUrl, cached linkDetail: $cacheLinkDetail"
            )
            if (shouldFetchLocally(cacheLinkDetail)) {
                // A memory hit returns the cached object itself, unlike the repository path, which
                // returns a copy.
                return@withContext Result.success(cacheLinkDetail!!)
            }

            val dbCached = repository.getLinkData(validUrl)
            if (shouldFetchLocally(dbCached)) {
                // Records the read time and persists it before returning. This entry is not copied
                // into the soft cache.
                dbCached?.lastRead = System.currentTimeMillis()
                repository.updateLinkData(dbCached!!)
                return@withContext Result.success(toLinkDetails(dbCached))
            }

            // Fetched entries are stored even when hasError is set, so the incremented retryCount
            // reaches shouldFetchLocally on later calls.
            return@withContext parseUrlWebPage(validUrl, dbCached).run {
                // Update the last read and last update time before inserting into the db
                lastRead = System.currentTimeMillis()
                lastUpdate = System.currentTimeMillis()
                cache.putToCache(validUrl, this)
                repository.insertRecord(this)
                Result.success(toLinkDetails(this))
            }
        } catch (e: Throwable) {
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error(
                "chat.msg.link: Exception ${e.message}",
                e
            )
            // Any Throwable, including failures from the repository, is returned as Result.failure
            // instead of propagating.
            return@withContext Result.failure(e)
        }
    }

    companion object {
        private const val CACHE_SIZE = 200
        private const val TAG_META = "meta"
        private const val DOC_SELECT_QUERY = "meta[property^=og:]"
        private const val PROPERTY = "property"
        private const val ITEM_PROP = "itemprop"
        private const val IMAGE = "image"
        private const val HREF = "href"
        private const val OG_TYPE = "og:type"
        private const val OG_IMAGE = "og:image"
        private const val OG_TITLE = "og:title"
        private const val OG_DESCRIPTION = "og:description"
        private const val OG_SITE_NAME = "og:site_name"
        private const val OG_URL = "og:url"
        private const val OPEN_GRAPH_KEY = "content"
        private const val TAG_META_PROP_IMG = "meta[property=og:image]"
        private const val TAG_META_NAME_IMG = "meta[name=og:image]"
        private const val HEADER_KEY_ACCEPT = "Accept"
        /**
         * This value is sent as the Accept header on every page request.
         */
        private const val HEADER_VALUE_APPLICATION_TEXT = "application/text"
        private const val LINK_IMG_SRC = "link[rel=image_src]"
        private const val LINK_APPLE_TOUCH_ICON = "link[rel=apple-touch-icon]"
        private const val LINK_ICON = "link[rel=icon]"
        private const val LINK_APPLE_TOUCH_ICON_PRE = "link[rel=apple-touch-icon-precomposed]"
        private const val LINK_SHORT_CUT_ICON = "link[rel=shortcut icon]"
        private const val OKHTTP_TAG = "okhttp"
        private const val OKHTTP_CACHE_SIZE = 10L * 1024 * 1024 // 10MB

        /**
         * The number of failed fetches after which a stored error entry is returned instead of
         * fetching the page again.
         */
        @VisibleForTesting
        internal const val MAX_RETRY_COUNT = 3
    }
}
