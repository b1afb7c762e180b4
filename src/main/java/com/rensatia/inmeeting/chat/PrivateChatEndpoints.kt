package com.rensatia.inmeeting.chat

import com.rensatia.inmeeting.roster.EndpointType

/**
 * Endpoint type names (EndpointType.name) of the web and desktop clients, which take private chat
 * even when their roster properties don't announce privateChatCapable.
 */
internal val WHITE_LISTED_END_POINT_TYPES: Set<String> = setOf(
    EndpointType.WebRTC.name,
    EndpointType.Acid.name,
    EndpointType.Base.name
)
