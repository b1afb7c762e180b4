/*
 * Pairs a result count with the SDK's file search results.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search.model

import com.pelvatix.messaging.sdk.api.search.FileSearchResults

data class FileSearchResultData(
    val dataCount: Int,
    val fileSearchResults: FileSearchResults,
)
