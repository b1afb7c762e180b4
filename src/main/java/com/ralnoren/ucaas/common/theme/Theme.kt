/*
 * Builds the app's Material theme. RalnorenTheme reads the current screen width and picks one of
 * four Dimensions subclasses. It provides that set through LocalDimension and wraps the content in
 * MaterialTheme with the light palette, a typography derived from that dimension set, and shapes.
 * The top-level getters read colors, shapes, typography and dimensions back for any composable
 * below it.
 */
package com.ralnoren.ucaas.common.theme

import android.annotation.SuppressLint
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration

// The dark palette is built but the theme always applies the light palette below.
private val darkColorPalette = darkColors(
    primary = Blue,
    primaryVariant = Blue,
    secondary = Red,
    secondaryVariant = RedDark,
    background = BackgroundDark,
    surface = CardDark,
    onPrimary = White,
    onSecondary = Black,
    onBackground = BackgroundDark,
    onSurface = CardDark,
)

/**
 * primary and surface are both White but pair with different on-colors (Black and White), which
 * the ConflictingOnColor lint check reports; the annotation silences it.
 */
@SuppressLint("ConflictingOnColor")
private val colors = lightColors(
    primary = White,
    primaryVariant = Red,
    secondary = Red,
    secondaryVariant = Red,
    background = BackgroundLight,
    surface = White,
    onPrimary = Black,
    onSecondary = Black,
    onBackground = BackgroundLight,
    onSurface = White,
)

@Composable
fun RalnorenTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Reading LocalConfiguration makes this recompose on configuration changes such as rotation,
    // so the tier is chosen again with the new width.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp
    // screenWidthDp is the width in the current orientation, so rotating can switch tiers: an
    // 800dp-wide landscape window gets Sw720dpDimensions. Ranges are tried in order and the first
    // match wins; 1080dp and wider get Sw1080dpDimensions.
    val dimensions = when (screenWidthDp) {
        in 0..599 -> {
            PhoneDimensions()
        }
        in 600..719 -> {
            Sw600dpDimensions()
        }
        in 720..1079 -> {
            Sw720dpDimensions()
        }
        in 1080..Int.MAX_VALUE -> {
            Sw1080dpDimensions()
        }
        else -> PhoneDimensions()
    }

    // LocalDimension wraps MaterialTheme so the chosen set reaches all content, while typography
    // receives the same object directly.
    CompositionLocalProvider(
        LocalDimension provides dimensions,
    ) {
        MaterialTheme(
            colors = colors,
            typography = ralnorenTypography(ralnorenColors.textColor, dimensions),
            shapes = shapes,
            content = content,
        )
    }
}

val ralnorenColors: Colors
    @Composable
    get() = MaterialTheme.colors

val ralnorenShapes: Shapes
    @Composable
    get() = MaterialTheme.shapes

val ralnorenTypography: Typography
    @Composable
    get() = MaterialTheme.typography

val ralnorenDimension: Dimensions
    @Composable
    get() = MaterialTheme.dimensions
