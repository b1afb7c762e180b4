/*
 * Composable that draws a fixed title string as text, themed with the surface content colour and
 * the top-bar typography.
 */
package com.pelvatix.messaging.ui.messages.header

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

internal class MessagingAppBarTitle(private val title: String) {
    @Composable
    operator fun invoke() {
        // The text is capped at one line, so a title too long for the bar ends in an ellipsis.
        Text(
            text = title,
            color = MaterialTheme.colors.onSurface,
            style = VZMCustomTypography.topBarTitle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
