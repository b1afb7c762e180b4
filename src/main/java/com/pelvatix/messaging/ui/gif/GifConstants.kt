/*
 * Shared constants for the GIF feature: an API key, a log tag prefix and a dialog tag.
 */
package com.pelvatix.messaging.ui.gif

object GifConstants {
    const val API_KEY = "YOUR_GIPHY_API_KEY"
    const val TAG = "chat.msg.gif:"
    const val TAG_NAME = "giphy_dialog"
}
