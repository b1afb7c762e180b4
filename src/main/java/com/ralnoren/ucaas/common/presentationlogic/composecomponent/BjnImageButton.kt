/*
 * Uses the same button container and disabled touch target enforcement as the icon button, but
 * draws the painter as an untinted Image so that its own colors show.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.Image
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

@Composable
fun BjnImageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter,
    enabled: Boolean = true,
    contentDescription: String? = null,
) {
    // With false here, the button takes the size of its modifier and image rather than Material's
    // minimum touch size.
    CompositionLocalProvider(
        LocalMinimumTouchTargetEnforcement provides false
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            content = { Image(painter = painter, contentDescription = contentDescription) }
        )
    }
}
