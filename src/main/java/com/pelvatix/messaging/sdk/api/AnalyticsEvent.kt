/*
 * Lists the UI actions reported to analytics, each tied to a fixed event name that key() returns,
 * so callers pass a constant plus a data map to AnalyticsManager.send.
 */
package com.pelvatix.messaging.sdk.api

enum class AnalyticsEvent(private val event:String) {
    ComposeMessageClicked("ucaasComposeMessageClicked"),
    TakePhotoClicked("ucaasTakePhotoClicked"),
    SendFileClick("ucaasSendFileClick"),
    ContactShared("ucaasContactShared"),
    VoiceMemoClicked("ucaasVoiceMemoClicked"),
    EmojiClicked("ucaasEmojiClicked"),
    ChannelCreate("ucaasChannelCreate"),
    MessageDeleted("ucaasMessageDeleted"),
    MessageForwardClicked("ucaasMessageForwardClicked"),
    CopyClicked("ucaasCopyClicked"),
    /**
     * For this constant, key() returns "ucaas@MessageClicked", with the @ sign included.
     */
    MentionButtonClicked("ucaas@MessageClicked"),
    MuteConversationClicked("ucaasMuteConversationClicked"),
    DirectMessage("ucaasDirectMessage"),
    ChannelMessage("ucaasChannelMessage"),
    MessagesTab("ucaasMessagesTab"),
    VideoConferenceClicked("ucaasVideoConferenceClicked"),
    FilteringClicked("ucaasFilteringClicked");
    fun key() = event
}
