/*
 * Back-click handler that writes a debug log line when debug logging is enabled, then runs the
 * supplied callback.
 */
package com.pelvatix.messaging.ui.messages.header

import com.pelvatix.messaging.common.log.VZMLogger

internal class MessagingAppBarBackClick(
    private val onSelectBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("chat.msg.create: appbar back icon pressed")
        onSelectBack()
    }
}
