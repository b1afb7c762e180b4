/*
 * Renders a chat event message as centered text in the list subtitle style and the theme's
 * onSurface color. The caller's modifier supplies all sizing and placement.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

@Composable
fun ChatEventItem(
    textMsg: String,
    modifier: Modifier
) {
    // An empty textMsg still produces a laid-out, blank Text.
    Text(
        text = textMsg,
        modifier = modifier,
        style = VZMCustomTypography.messageListSubTitle,
        color = MaterialTheme.colors.onSurface,
        textAlign = TextAlign.Center
    )
}
