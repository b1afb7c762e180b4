/*
 * Shows the cancel label as button-styled Text. invoke is a RowScope extension, so it can only be
 * called from inside a row-like scope, such as a button's content slot.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Leave channel confirmation popup - Cancel text
 */
internal class LeaveChannelCancelText(private val labelCancel: String) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = labelCancel,
            style = MaterialTheme.typography.button
        )
    }
}
