package com.pelvatix.messaging.ui.components.contact

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/** The chip's container: content drawn on a surface of the given colour, shape, border and elevation. */
@Composable
fun Chip(
    modifier: Modifier,
    color: Color,
    shape: Shape,
    border: BorderStroke?,
    elevation: Dp,
    content: @Composable () -> Unit
) {
    Surface(modifier = modifier, shape = shape, color = color, border = border, elevation = elevation, content = content)
}
