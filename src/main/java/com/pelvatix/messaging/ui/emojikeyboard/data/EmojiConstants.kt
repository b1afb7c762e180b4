package com.pelvatix.messaging.ui.emojikeyboard.data

internal object EmojiConstants {
    /**
     * Kotlin string length counts UTF-16 chars, and one emoji can span several chars.
     */
    const val MAX_CHAR_LENGTH_IN_EMOJI = 12
    const val TAG = "chat.msg.emoji:"

    // Number of rows in the emoji grid, one value per screen orientation.
    const val NUM_ROWS_PORTRAIT = 5
    const val NUM_ROWS_LANDSCAPE = 2
}
