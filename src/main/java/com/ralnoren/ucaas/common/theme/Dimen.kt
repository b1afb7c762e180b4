/*
 * Exposes the active Dimensions through a composition local that falls back to a plain
 * Dimensions() when no provider sets one, read as MaterialTheme.dimensions.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

val LocalDimension = compositionLocalOf { Dimensions() }

val MaterialTheme.dimensions: Dimensions
    @Composable
    @ReadOnlyComposable
    get() = LocalDimension.current
