/*
 * Declares searches over local channels, messages and files, plus remote channel search and
 * joining a found channel. A RemoteChannelSearchResult from searchRemoteChannel is what
 * joinChannel accepts, and its success carries a Long.
 */
package com.pelvatix.messaging.sdk.api

import com.pelvatix.messaging.sdk.api.search.ChannelSearchResults
import com.pelvatix.messaging.sdk.api.search.FileSearchResults
import com.pelvatix.messaging.sdk.api.search.MessageSearchResults
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResult
import com.pelvatix.messaging.sdk.api.search.RemoteChannelSearchResults

interface SearchManager {
    /**
     * Local searches return a nullable result, while remote calls wrap outcomes in SdkResult with
     * SdkError failures, and that result may itself be null.
     */
    suspend fun searchLocalChannel(key: String): ChannelSearchResults?

    suspend fun searchLocalMessage(key: String): MessageSearchResults?

    suspend fun searchLocalFile(key: String): FileSearchResults?

    suspend fun searchRemoteChannel(
        term: String,
        limit: Int = 20
    ): SdkResult<RemoteChannelSearchResults, SdkError>?

    suspend fun joinChannel(channel: RemoteChannelSearchResult): SdkResult<Long, SdkError>?
}
