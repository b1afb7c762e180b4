/*
 * Two player kinds exist: CHAT_AUDIO and RECORDING.
 */
package com.pelvatix.messaging.ui.components.composer.v2

enum class PlayerType { CHAT_AUDIO, RECORDING }
