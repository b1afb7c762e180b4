/*
 * Enumerates a media player's lifecycle states, from IDLE through ERROR.
 */
package com.pelvatix.messaging.ui.components.composer.v2

enum class MediaPlayerState {
    IDLE,
    PREPARED,
    STARTED,
    PAUSED,
    STOPPED,
    ERROR
}
