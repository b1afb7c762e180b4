package com.rensatia.join

/**
 * Media kinds a connection tells the server it takes part in (sent by name: AUDIO, VIDEO, CONTENT).
 */
enum class MediaCapability {
    AUDIO,
    VIDEO,
    CONTENT
}
