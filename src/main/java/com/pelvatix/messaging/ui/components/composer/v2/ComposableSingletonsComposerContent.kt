package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.runtime.Composable

// Shared composable lambdas of the composer content.
internal object ComposableSingletonsComposerContent {
    /**
     * Empty slot content, so nothing is drawn wherever it is passed.
     */
    val lambda1: @Composable () -> Unit = {
    }
}
