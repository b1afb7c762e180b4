/*
 * Sets up the app's Compose theme by choosing a color palette, typography and screen-size
 * dimensions, then publishing them with an image loader and an app listener as composition locals
 * around a MaterialTheme. Content placed inside VerizonTheme can read these values; the locals
 * without a default throw when read outside it.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

import coil.ImageLoader

import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.ui.util.DefaultCoilImageLoaderFactory
import com.pelvatix.messaging.ui.util.VZMCoilImageLoaderFactory

private val DarkColorPalette = darkColors(
    primary = md_theme_dark_primary,
    primaryVariant = md_theme_dark_primaryContainer,
    secondary = md_theme_dark_secondary,
    background = md_theme_dark_background,
    surface = md_theme_dark_surface,
    error = md_theme_dark_error,
    onPrimary = md_theme_dark_onPrimary,
    onSecondary = md_theme_dark_onSecondary,
    onBackground = md_theme_dark_onBackground,
    onSurface = md_theme_dark_onSurface,
    onError = md_theme_dark_onError,
)

private val LightColorPalette = lightColors(
    primary = md_theme_light_primary,
    primaryVariant = md_theme_light_primary_variant,
    secondary = md_theme_light_secondary,
    secondaryVariant = md_theme_light_secondary_variant,
    background = md_theme_light_background,
    surface = md_theme_light_surface,
    error = md_theme_light_error,
    onPrimary = md_theme_light_onPrimary,
    onSecondary = md_theme_light_onSecondary,
    onBackground = md_theme_light_onBackground,
    onSurface = md_theme_light_onSurface,
    onError = md_theme_light_onError,
)

/**
 * Each of these locals has no usable default, so reading one outside VerizonTheme throws the given
 * error instead of falling back silently.
 */
internal val LocalColors = compositionLocalOf<VerizonColors> { error("No colors provided!") }
internal val LocalShapes = compositionLocalOf<VerizonShapes> { error("No shapes provided!") }
internal val LocalTypography =
    compositionLocalOf<Typography> { error("No typography provided!") }
/**
 * Public, unlike the internal color, shape and typography locals, so code outside this module can
 * read the loader.
 */
val LocalImageLoader =
    compositionLocalOf<ImageLoader> { error("No Image loader provided!") }

/**
 * Value of application theme's dimension
 */
val LocalDimension = staticCompositionLocalOf { handsetDimension }

/**
 * Created once when the file is first loaded and shared by every VerizonTheme call; imageLoader is
 * asked again with the current context on each composition.
 */
private val coilImageLoader: DefaultCoilImageLoaderFactory = VZMCoilImageLoaderFactory.defaultFactory()

/**
 * Nullable, so providing null is valid and differs from having no provider at all, which throws.
 */
val LocalMessagingAppCallBack =
    compositionLocalOf<MessageAppListener?> { error("No Message app listener provided!.") }

/**
 * This is the main theme for the Messaging Application on SDK.
 *
 * See [VerizonColors], [VerizonShapes]
 * @param isDarkTheme  whether a dark theme is requested; the light color palette is applied either way
 * @param content the composable content to be themed
 */
@Composable
fun VerizonTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    appCallBack: MessageAppListener? = null,
    isDynamicColor: Boolean = true,
    content: @Composable () -> Unit,
) {
    val myColorScheme = if (isDarkTheme) LightColorPalette else LightColorPalette

    val typography = VZMTypography

    // The boundary is inclusive: a width of 600dp gets handsetDimension, while 601dp gets
    // sw600Dimension.
    val vzmDimens = if (LocalConfiguration.current.screenWidthDp <= 600) {
        handsetDimension // handset
    } else {
        sw600Dimension // sw600 (wider than 600dp)
    }

    // Every local is provided in one call, so all content below sees a consistent set of values.
    CompositionLocalProvider(
        LocalColors provides VerizonColors.defaultLightColors(),
        LocalDimension provides vzmDimens,
        LocalShapes provides VerizonShapes.defaultShapes(),
        LocalTypography provides typography,
        LocalImageLoader provides coilImageLoader.imageLoader(context = LocalContext.current),
        LocalMessagingAppCallBack provides appCallBack
    ) {
        // MaterialTheme sits inside the provider so content sees both Material and custom locals,
        // and it shares the same typography object as LocalTypography.
        MaterialTheme(
            colors = myColorScheme,
            typography = typography,
            content = content
        )
    }
}
