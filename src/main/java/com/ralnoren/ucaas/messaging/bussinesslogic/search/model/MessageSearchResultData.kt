/*
 * Pairs a result count with the SDK's message search results.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search.model

import com.pelvatix.messaging.sdk.api.search.MessageSearchResults

data class MessageSearchResultData(
    val dataCount: Int,
    val messageSearchResults: MessageSearchResults,
)
