/*
 * The outcome of a status publish, either Success or Failure, carrying no data.
 */
package com.rensatia.presence.pubnub

sealed class StatusPublishResult {
    object Success: StatusPublishResult()
    object Failure: StatusPublishResult()
}
