/*
 * Menu-item click handler that opens notification settings for the stored channel, whichever menu
 * item was clicked.
 */
package com.pelvatix.messaging.ui.channel.detail

import com.pelvatix.messaging.sdk.repo.model.Chat
import com.pelvatix.messaging.ui.model.MenuItem

class ChannelChatDetailScreenLambda4_1_1_2_1(
    private val showNotificationSetting: (Chat) -> Unit,
    private val channel: Chat
) : (MenuItem) -> Unit {
    override fun invoke(it: MenuItem) {
        showNotificationSetting(channel)
    }
}
