/*
 * Groups a list of file search results under a single key string.
 */
package com.pelvatix.messaging.sdk.api.search

data class FileSearchResults(
    val key: String,
    val data: List<FileSearchResult>
)
