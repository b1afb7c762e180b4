/*
 * Wraps the Material floating action button so that its only content is an image drawn from the
 * given painter. Every styling argument is passed straight through; only the defaults for shape,
 * colors and image scaling are set here.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.foundation.Image
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.FloatingActionButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ctaTextColor

/**
 * The default shape copies the theme's small shape with every corner at 50 percent, so a square
 * button is drawn as a circle. FillBounds stretches the painter to the button's full bounds and
 * ignores its aspect ratio.
 */
@Composable
fun BjnFloatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.small.copy(CornerSize(percent = 50)),
    backgroundColor: Color = ralnorenColors.ctaTextColor,
    contentColor: Color = ralnorenColors.ctaTextColor,
    elevation: FloatingActionButtonElevation = FloatingActionButtonDefaults.elevation(),
    painter: Painter,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.FillBounds
) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        contentColor = contentColor,
        elevation = elevation,
        content = { Image(painter = painter, contentDescription = contentDescription, contentScale = scale) }
    )
}
