/*
 * Renders a message time as one formatted text label, aligned top-end inside a box that wraps its
 * content width, and logs the raw time on each composition when debug logging is on.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.util.TimeUtils

@Composable
fun MessageTimeStampView(
    time: Long,
    modifier: Modifier = Modifier
) {
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(
        "#chat.msg.time: MessageTimeStampView  time $time "
    )
    Box(
        modifier = Modifier
            .wrapContentWidth(),
        contentAlignment = Alignment.TopEnd
    ) {

        // The caller's modifier goes on the text, not the box, chained after the 5dp start
        // padding; with softWrap off, lines break only at explicit newlines, at most two.
        Text(
            text = TimeUtils.getTReadableTimeStamp(time),
            modifier = Modifier
                .padding(start = 5.dp)
                .wrapContentWidth()
                .then(modifier),
            textAlign = TextAlign.Center,
            softWrap = false,
            maxLines = 2,
            style = VZMCustomTypography.messageListSubTitle.copy(
                color = LocalContentColor.current)
        )
    }
}
