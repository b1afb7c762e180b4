package com.pelvatix.messaging.sdk.api.search

/**
 * It owns the container to collect all the results associated to one keyword
 * for the X messages search API
 *
 */
data class MessageSearchResults(
    /** The search keyword*/
    val key: String,
    /** It owns the list of messages, that match the keyword specified in the {@link #key}*/
    val data: List<MessageSearchResult>
)
