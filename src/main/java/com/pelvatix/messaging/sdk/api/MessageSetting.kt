/*
 * Keys for link preview and read receipt settings, as used in InitConfiguration.defaultSettings.
 */
package com.pelvatix.messaging.sdk.api

enum class MessageSetting {
    SHOW_MESSAGE_LINK_PREVIEW, SEND_READ_RECEIPTS
}
