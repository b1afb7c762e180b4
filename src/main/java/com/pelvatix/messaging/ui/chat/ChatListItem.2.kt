package com.pelvatix.messaging.ui.chat

import androidx.compose.runtime.Composable

/**
 * Shows the status indicator only when there is status text.
 */
internal val StatusIconsForIndicator: @Composable (String) -> Unit = { it ->
    if (it.isNotEmpty()) {
        // Only an empty string is skipped; whitespace-only status still shows an indicator.
        StatusIndicatorView(status = it)
    }
}

internal val ChatListItemTrailingContent: @Composable () -> Unit = {
}
