/*
 * Stacks message content above an optional link preview in a column; the preview defaults to an
 * empty lambda that renders nothing.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

@Composable
fun ChatTextItem(
    linkPreview: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        content()
        linkPreview()
    }
}
