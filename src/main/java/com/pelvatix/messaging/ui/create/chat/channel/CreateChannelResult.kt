package com.pelvatix.messaging.ui.create.chat.channel

import android.content.Context
import android.widget.Toast
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.repo.model.Chat

/**
 * Handles the outcome of a create-channel request: reports the new chat id
 * (0 on failure), logs the result and shows a toast with the error message.
 */
internal fun handleCreateChannelResult(
    result: Result<Chat, ChatError>,
    onRequestComplete: (Long) -> Unit,
    context: Context
) {
    when (result) {
        is ResultSuccess -> {
            // The guard avoids building the chat string when debug logging is off.
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug("createChannel() succeeded, Chat = ${result.value}")
            }
            onRequestComplete((result.value as Chat).id)
        }
        is ResultFailure -> {
            // 0 tells the caller no chat was created. It is reported before the log and toast.
            onRequestComplete(0)
            if (VZMLogger.IS_INFO_ENABLED) {
                VZMLogger.info("createChannel() failed, Error = ${result.reason}")
            }
            // Toast.makeText throws on a thread without a Looper, so failures must be handled on
            // one, normally the main thread.
            Toast.makeText(
                context, (result.reason as ChatError).message, Toast.LENGTH_LONG
            ).show()
        }
    }
}
