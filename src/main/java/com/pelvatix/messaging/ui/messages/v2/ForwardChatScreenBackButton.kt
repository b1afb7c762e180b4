/*
 * Renders a start-padded text button labelled Cancel that passes its click straight to the
 * caller's back callback.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun ForwardChatScreenBackButton(
    onBackPressed: () -> Unit,
) {
    TextButton(
        onClick = onBackPressed,
        modifier = Modifier
            .padding(start = 10.dp)
    ) {
        Text("Cancel")
    }
}
