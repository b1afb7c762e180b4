/*
 * Outlines a triangle that fills its bounds and points upward, for use as a tooltip pointer.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class ToolTipPointerShape:Shape{
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // For a 20 by 10 size the points are (10, 0), (20, 10) and (0, 10). Layout direction and
        // density are ignored, so right-to-left layouts get the same shape.
        val trianglePath = Path().apply {
            moveTo(size.width /2, 0F) // Top middle point
            lineTo(size.width, size.height) // Bottom right point
            lineTo(0F, size.height) // Bottom left point
        }
        return Outline.Generic(trianglePath)
    }
}
