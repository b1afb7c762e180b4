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
