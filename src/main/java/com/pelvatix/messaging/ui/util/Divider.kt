package com.pelvatix.messaging.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/** Thin separator line of the messaging screens, in the theme's border colour. */
@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = VZMClassicTheme.colors.border_color,
    thickness: Dp = 1.dp,
) {
    androidx.compose.material.Divider(modifier = modifier, color = color, thickness = thickness)
}
