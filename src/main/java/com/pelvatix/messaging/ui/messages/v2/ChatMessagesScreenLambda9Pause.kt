/*
 * Lifecycle observer callback that reacts only to ON_PAUSE by saving the draft for the chat it was
 * built with, calling saveDraftMessage with null as the second argument.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.pelvatix.messaging.common.log.VZMLogger
import kotlin.jvm.internal.Lambda

internal class ChatMessagesScreenLambda9Pause(
    private val viewModel: ChatMessagesViewModel,
    private val chatId: Long
) : Lambda<Unit>(2), Function2<LifecycleOwner, Lifecycle.Event, Unit> {
    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        // All other lifecycle events, such as ON_STOP or ON_DESTROY, fall through without any
        // action.
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("OnPause Called...")
            }
            viewModel.saveDraftMessage(chatId, null)
        }
    }
}
