/*
 * Teardown for when the chat screen is disposed: logs when debug logging is on, sets the opened
 * chat id to 0, releases the audio player and resets unread message state.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.MessageUiNavigator
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda9(private val viewModel: ChatMessagesViewModel) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("onDispose Called...")
        MessageUiNavigator.setOpenedChatId(0L)
        viewModel.audioPlayer.disposeMediaPlayer()
        viewModel.resetUnreadMessageState()
    }
}
