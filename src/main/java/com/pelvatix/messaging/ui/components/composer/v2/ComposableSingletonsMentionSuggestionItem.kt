/*
 * Keeps two shared row-scoped composable lambdas, each drawing one part of a mention suggestion.
 */
package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.pelvatix.messaging.ui.components.text.MentionOption

// Shared composable lambdas of the mention suggestion item.
internal object ComposableSingletonsMentionSuggestionItem {
    /**
     * Passes the mention option to ContactAvatarContent to draw its avatar.
     */
    val lambda1: @Composable RowScope.(MentionOption) -> Unit = { item ->
        ContactAvatarContent(item)
    }

    /**
     * Passes the mention option to ContactDisplayContent to draw its display part.
     */
    val lambda2: @Composable RowScope.(MentionOption) -> Unit = { item ->
        ContactDisplayContent(item)
    }
}
