package com.pelvatix.messaging.ui.details

import androidx.compose.runtime.Composable
import com.pelvatix.messaging.ui.chat.StatusIndicatorView

val directChatStatusLambda: (@Composable (description: String) -> Unit) =
    { accessibilityDescription ->
        if (accessibilityDescription.isNotEmpty()) {
            // Nothing is drawn for an empty description, so no indicator appears.
            StatusIndicatorView(contentDescription = accessibilityDescription)
        }
    }
