/*
 * Both fields are var, so equality and hashCode change on mutation.
 */
package com.pelvatix.messaging.ui.components.composer.v2

data class PlayingAudioItem(var id: Long, var state: MediaPlayerState)
