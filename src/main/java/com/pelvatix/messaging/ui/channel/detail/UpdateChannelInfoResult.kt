/*
 * Reports the outcome of a channel info update. Success hands the updated Chat to
 * onRequestComplete. Failure hands it null, then shows the error's message in a long toast.
 */
package com.pelvatix.messaging.ui.channel.detail

import android.content.Context
import android.widget.Toast

import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.sdk.ChatError
import com.pelvatix.messaging.sdk.repo.model.Chat

internal fun handleUpdateChannelInfoResult(
    result: Result<Chat, ChatError>,
    onRequestComplete: (channel: Chat?) -> Unit,
    context: Context
) {

    // A result that is neither ResultSuccess nor ResultFailure reaches no branch, so the callback
    // is not called.
    if (result is ResultSuccess) {
        // The flag check skips building the log string when debug logging is off.
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("updateChannelInfo() succeeded, Chat = ${result.value}")

        onRequestComplete(result.value)
    } else if (result is ResultFailure) {
        onRequestComplete(null)
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("updateChannelInfo() failed, Error = ${result.reason}")
        Toast.makeText(context, result.reason.message, Toast.LENGTH_LONG).show()
    }
}
