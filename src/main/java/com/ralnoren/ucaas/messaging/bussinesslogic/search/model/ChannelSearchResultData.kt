/*
 * Pairs a result count with the SDK's channel search results.
 */
package com.ralnoren.ucaas.messaging.bussinesslogic.search.model

import com.pelvatix.messaging.sdk.api.search.ChannelSearchResults

data class ChannelSearchResultData(
    val dataCount: Int,
    val channelSearchResults: ChannelSearchResults,
)
