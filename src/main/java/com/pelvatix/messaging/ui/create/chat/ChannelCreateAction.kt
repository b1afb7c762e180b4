package com.pelvatix.messaging.ui.create.chat

import com.pelvatix.messaging.sdk.api.AnalyticsEvent

/**
 * Event handler for channel creation.
 *
 * @property onCreateChannel Invoked when a new channel is to be created
 */
internal class ChannelCreateAction(
    private val onCreateChannel: () -> Unit,
    private val viewModel: CreateChatScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        // The callback runs first, so the event is tracked only after it returns.
        onCreateChannel()
        viewModel.trackEvent(event = AnalyticsEvent.ChannelCreate)
    }
}
