/*
 * Exposes the current theme values through composable getters, each reading a CompositionLocal's
 * current value from the nearest enclosing provider.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable

object VZMClassicTheme {
    val colors: VerizonColors
        @Composable get() = LocalColors.current

    val typography: Typography
        @Composable get() = LocalTypography.current

    val shapes: VerizonShapes
        @Composable get() = LocalShapes.current
    val dimens: VerizonDimens
        @Composable get() = LocalDimension.current
}
