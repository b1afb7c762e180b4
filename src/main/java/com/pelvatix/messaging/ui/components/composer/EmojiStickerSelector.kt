/*
 * Internal two-value choice between emoji and sticker, with no extra data.
 */
package com.pelvatix.messaging.ui.components.composer

internal enum class EmojiStickerSelector { EMOJI, STICKER }
