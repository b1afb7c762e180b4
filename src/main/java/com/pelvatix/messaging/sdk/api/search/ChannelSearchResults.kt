/*
 * Groups a list of channel search results under a single key string.
 */
package com.pelvatix.messaging.sdk.api.search

data class ChannelSearchResults(
    val key: String,
    val data: List<ChannelSearchResult>
)
