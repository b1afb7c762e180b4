/*
 * Draws a Material icon button showing a painter as a tinted icon, with minimum touch target
 * enforcement switched off.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * The default tint is the ambient content color with the ambient content alpha applied, as read
 * where the button is called.
 */
@Composable
fun BjnIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter,
    enabled: Boolean = true,
    contentDescription: String? = null,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current)
) {
    // Providing false keeps the button from being enlarged to Material's minimum touch target, so
    // its size comes from the modifier and the icon.
    CompositionLocalProvider(
        LocalMinimumTouchTargetEnforcement provides false
    ) {
        IconButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            content = { Icon(painter = painter, contentDescription = contentDescription, tint = tint) }
        )
    }
}
