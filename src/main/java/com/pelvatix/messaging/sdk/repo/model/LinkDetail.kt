package com.pelvatix.messaging.sdk.repo.model

import com.pelvatix.messaging.core.entity.LinkEntity

/**
 * Contains information related to a link which was already present in the messages sent or
 * received in the conversation.
 *
 * @param[responseCode] The HTTP response code returned by the link
 *
 */

data class LinkDetail(
    val id: Long = 0,

    val url: String,

    var title: String? = null,

    var description: String? = null,

    var image: String? = null,

    var siteName: String? = null,

    var type: String? = null,

    var responseCode: Int = 0,

    var error: String? = null,

    var lastUpdate: Long = 0,

    var lastRead: Long = 0,

    var retryCount: Int = 0,

    var hasError: Boolean = false
) {
    /**
     * Null text fields become empty strings. siteName and error are not passed on. Arguments are
     * positional, so their order must match the LinkEntity constructor.
     */
    fun toLinkEntity(): LinkEntity {
        return LinkEntity(
            id,
            url,
            title ?: "",
            description ?: "",
            image ?: "",
            type ?: "",
            responseCode,
            lastUpdate,
            lastRead,
            retryCount,
            hasError
        )
    }
}
