/*
 * Draws a Material Divider whose colour, thickness and start indent default to the theme's
 * separator colour and divider dimensions; callers may override any of them.
 */
package com.ralnoren.ucaas.common.presentationlogic.composecomponent

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.separatorColor

@Composable
fun BjnDivider(
    modifier: Modifier = Modifier,
    color: Color = ralnorenColors.separatorColor,
    thickness: Dp = ralnorenDimension.dividerThickness,
    startIndent: Dp = ralnorenDimension.dividerDimen,

    ) {
    // startIndent pads only the start side, so the line begins that far in and still reaches the
    // end edge.
    Divider(
        modifier = modifier,
        color = color,
        thickness = thickness,
        startIndent = startIndent
    )
}
