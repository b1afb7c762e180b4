/*
 * Provides one shared row-scoped composable that draws a single localized label, so each caller
 * reuses the same lambda instance.
 */
package com.pelvatix.messaging.ui.channel.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.themes.VZMCustomTypography

// Label of the "add photo" text button on the update channel info screen.
object ComposableSingletonsUpdateChannelInfoScreen {
    /**
     * Text comes from the string resource, coloured with the current theme's primary colour and
     * styled with the custom top-bar label typography; the RowScope receiver is not used.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = composableLambdaInstance(
        -134628028,
        false,
        @Composable { _: RowScope ->
            Text(
                text = stringResource(R.string.vzm_add_photo),
                color = MaterialTheme.colors.primary,
                style = VZMCustomTypography.topBarLabels
            )

        }
    ) as @Composable RowScope.() -> Unit
}
