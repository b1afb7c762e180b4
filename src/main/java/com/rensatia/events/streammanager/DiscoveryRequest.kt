package com.rensatia.events.streammanager

import com.rensatia.events.join.model.OnPremDetailsResponse

/**
 * The tracker's answer for one stream type, handed to broadcaster discovery.
 */
class DiscoveryRequest(
    val trackerResponse: OnPremDetailsResponse,
    val streamingUrlProvider: StreamingUrlProvider,
    val streamType: StreamType
)
