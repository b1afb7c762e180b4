/*
 * Supplies one shared row-scoped composable that draws nothing, so every caller reuses the same
 * lambda object.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// Empty app bar actions for the channel participants screen.
object ComposableSingletonsChannelParticipantsScreen {
    /**
     * The body ignores its RowScope receiver and emits no UI.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -403021540,
        false,
        @Composable { _: RowScope ->

        }
    ) as @Composable RowScope.() -> Unit
}
