/*
 * Draws a linear progress bar for one message attachment. It collects a shared progress event flow
 * and draws only when the latest event matches this attachment's id and reports state 1.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.core.MediaProgressStateFlow
import com.pelvatix.messaging.sdk.repo.model.MessageAttachment
import com.pelvatix.messaging.ui.themes.VerizonColors

const val percentageFloat = 100f

@Composable
fun MediaProgressBar(attachment: MessageAttachment, modifier: Modifier) {
    // Collection starts from null, so nothing draws before the first event, and an event for
    // another attachment hides this bar.
    val uploadState = MediaProgressStateFlow.progressEvent.collectAsState(null)
    VZMLogger.debug {"um.progress: -> ${uploadState.value?.percentage}% uploadState = ${uploadState.value}"}
    uploadState.value?.let {
        // state 1: transfer in progress
        if (it.attachmentId == attachment.id && it.state == 1) {
            LinearProgressIndicator(
                progress = it.percentage / percentageFloat,
                modifier =  modifier,
                color = VerizonColors.defaultLightColors().media_progress_color,
                backgroundColor = Color.Transparent
            )
        }
    }
}
