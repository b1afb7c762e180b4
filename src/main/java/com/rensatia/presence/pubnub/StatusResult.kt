package com.rensatia.presence.pubnub

import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNFetchMessagesResult

/**
 * Outcome of a PubNub request. Success may carry no fetched messages.
 */
sealed class StatusResult {
    data class Success(
        val messageResult: PNFetchMessagesResult? = null
    ) : StatusResult()

    data class Failure(
        val failureStatus: PNStatus
    ) : StatusResult()
}

/**
 * Maps a PubNub callback's result and status: an error status gives Failure, anything else
 * Success, carrying the fetched messages when the result is a history fetch.
 */
fun StatusResult(result: Any?, status: PNStatus): StatusResult =
    if (status.isError) StatusResult.Failure(status)
    else StatusResult.Success(result as? PNFetchMessagesResult)
