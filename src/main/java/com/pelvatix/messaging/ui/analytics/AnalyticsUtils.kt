/*
 * Sends the analytics event that matches the keyboard picked in the message composer, through the
 * chat view model. Only DM, GIF, EMOJI and AUDIO produce an event; every other selector is a
 * no-op, so nothing is tracked for those.
 */
package com.pelvatix.messaging.ui.analytics

import com.pelvatix.messaging.core.common.ConversationType
import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.sdk.api.AnalyticsKey
import com.pelvatix.messaging.ui.components.composer.KeyboardSelector
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel
import com.pelvatix.messaging.ui.util.getConversationTypeForAnalytics

object AnalyticsUtils {

    fun sendAnalyticsEvent(
        keyboardSelector: KeyboardSelector,
        viewModel: ChatMessagesViewModel,
        channelType: ConversationType?
    ) {
        // One property map is built first and shared by every branch. The conversation type is
        // added only when channelType is non-null, so a null type sends the event without a
        // ConversationType key.
        val props = hashMapOf<AnalyticsKey, Any>()
        channelType?.let {
            props[AnalyticsKey.ConversationType] = channelType.getConversationTypeForAnalytics()
        }
        when (keyboardSelector) {
            KeyboardSelector.DM -> {
                viewModel.trackEvent(AnalyticsEvent.MentionButtonClicked, props)
            }

            KeyboardSelector.FILE -> {}
            KeyboardSelector.GALLERY -> {}
            KeyboardSelector.GIF -> {
                // GIF is reported as a file send and told apart by FileType "gif". That key goes
                // into the same map after the conversation type, so the event can carry both keys.
                props[AnalyticsKey.FileType] = "gif"
                viewModel.trackEvent(AnalyticsEvent.SendFileClick, props)
            }

            KeyboardSelector.STICKER -> {}
            KeyboardSelector.EMOJI -> {
                viewModel.trackEvent(AnalyticsEvent.EmojiClicked, props)
            }

            KeyboardSelector.AUDIO -> {
                viewModel.trackEvent(AnalyticsEvent.VoiceMemoClicked, props)

            }

            KeyboardSelector.SENDER -> {}
            KeyboardSelector.CAMERA -> {}

            KeyboardSelector.SYSTEM -> {}
            KeyboardSelector.FONT -> {}
            KeyboardSelector.MEMO -> {}
            KeyboardSelector.QUICK_COMMANDS -> {}
            else -> {}
        }
    }

}
