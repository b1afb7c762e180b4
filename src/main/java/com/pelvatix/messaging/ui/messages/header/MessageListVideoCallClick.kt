/*
 * Forwards a chat id to the supplied callback, then records a video conference analytics event.
 */
package com.pelvatix.messaging.ui.messages.header

import com.pelvatix.messaging.sdk.api.AnalyticsEvent
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesViewModel

internal class MessageListVideoCallClick(private val onVideoCallIconPressed: (chatId: Long) -> Unit,
                                         private val chatViewModel: ChatMessagesViewModel) : (Long) -> Unit {
    override fun invoke(chatId: Long) {
        onVideoCallIconPressed(chatId)
        // If the callback throws, this event is not tracked.
        chatViewModel.trackEvent(AnalyticsEvent.VideoConferenceClicked)
    }
}
