/*
 * Draws a drawable resource as a tinted icon. The clickable modifier is always applied, so even
 * with the default no-op action the icon takes taps and shows click feedback.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * A drawable icon tinted with [foregroundTint]; a tap runs [action].
 */
@Composable
fun BjnIcon(
    modifier: Modifier = Modifier,
    @DrawableRes id: Int,
    contentDescription: String?,
    action: () -> Unit = {},
    foregroundTint: Color = Color.Unspecified
) {
    Icon(
        painter = painterResource(id = id),
        contentDescription = contentDescription,
        modifier = modifier.clickable { action() },
        tint = foregroundTint
    )
}
