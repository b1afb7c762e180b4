/*
 * Draws the text of a date entry: its time formatted with includeTime and showToday on, in
 * subtitle style and onSurface color.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.TimeUtils

/**
 * The application context is passed to the formatter. Only DateItem.time shapes the label, so
 * msgId never changes the text.
 */
val messageItemContainerLambda1: @Composable (DateItem) -> Unit = { date ->
    val context = LocalContext.current.applicationContext
    Text(
        text = TimeUtils.formatTimeStamp(context, date.time, includeTime = true, showToday = true),
        color = MaterialTheme.colors.onSurface,
        style = VZMCustomTypography.messageListSubTitle,
    )
}
