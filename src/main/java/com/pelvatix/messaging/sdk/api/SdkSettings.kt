/*
 * Reads message flags from a mutable settings map that the caller passes in and that updates write
 * into.
 */
package com.pelvatix.messaging.sdk.api

class SdkSettings(private val appSettings: MutableMap<MessageSetting,String>) {
    fun updateSettings(setting: MessageSetting,value:String){
        // Empty values are ignored, so the previous value stays.
        if (value.isNotEmpty())
            appSettings[setting] = value
    }
    /**
     * A missing entry gives null, and null.toBoolean() is false.
     */
    fun sendReceiptsEnabled() =
        appSettings[MessageSetting.SEND_READ_RECEIPTS].toBoolean()

    fun showMessageLinkPreviewEnabled() =
        appSettings[MessageSetting.SHOW_MESSAGE_LINK_PREVIEW].toBoolean()
}
