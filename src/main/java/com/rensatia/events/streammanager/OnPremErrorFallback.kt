package com.rensatia.events.streammanager

import timber.log.Timber

/**
 * When the on-prem chain fails, the stream falls back to the cloud URL of the same type.
 */
class OnPremErrorFallback(private val streamingUrlProvider: StreamingUrlProvider, private val type: StreamType) {
    fun onFailure(throwable: Throwable): StreamUrl {
        Timber.tag("OnPremErrorFallback").e("On-prem url failed for $type, using the cloud url: $throwable")
        return StreamUrl(
            when (type) {
                StreamType.Media -> streamingUrlProvider.selectPeopleBroadcastUrl()?.peopleUrl
                StreamType.Content -> streamingUrlProvider.selectContentBroadcastUrl()?.contentUrl
                StreamType.VideoShare -> streamingUrlProvider.selectVideoShareUrl()
            }
        )
    }
}
