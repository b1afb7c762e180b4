package com.pelvatix.messaging.ui.messages.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * internal class for singleton objects.
 */
internal object ComposableSingletonsCenterAlignedTopAppBarKt1 {
    /**
     * lambda-1 is empty row content.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
    }
}
