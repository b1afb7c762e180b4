/*
 * Defines the light and dark theme palettes as top-level Compose Color constants, each named by
 * its theme and the color role it fills.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.ui.graphics.Color

/**
 * Each literal is in 0xAARRGGBB form, and the leading FF alpha byte makes every color in this file
 * fully opaque.
 */
val md_theme_light_primary = Color(0xFF0D62C5)
val md_theme_light_primary_variant = Color(0xFF053778)
val md_theme_light_onPrimary = Color(0xFFFFFFFF)
val md_theme_light_secondary = Color(0xFF00A7F4)
val md_theme_light_onSecondary = Color(0xFF000000)
val md_theme_light_secondary_variant = Color(0xFF018786)
val md_theme_light_error = Color(0xFFE01E5A)
val md_theme_light_background = Color(0xFF284A83)
val md_theme_light_onBackground = Color(0xFF212121)
val md_theme_light_onError = Color(0xFFFFFFFF)
val md_theme_light_surface = Color(0xFFFFFFFF)
val md_theme_light_onSurface = Color(0xFF4A4A4A)

/**
 * The dark set's roles differ from the light set's: it has primaryContainer and onSurfaceVariant
 * but no variant colors, its surface equals its background, and its onSurface equals its
 * onBackground.
 */
val md_theme_dark_primary = Color(0xFFabc7ff)
val md_theme_dark_onPrimary = Color(0xFF002f66)
val md_theme_dark_primaryContainer = Color(0xFF004590)
val md_theme_dark_secondary = Color(0xFFacc7ff)
val md_theme_dark_onSecondary = Color(0xFF002f68)
val md_theme_dark_onSurfaceVariant = Color(0xFFc4c6d0)
val md_theme_dark_error =  Color(0xFFffb4ab)
val md_theme_dark_background = Color(0xFF001f24)
val md_theme_dark_onBackground = Color(0xFF97f0ff)
val md_theme_dark_onError =  Color(0xFF690005)
val md_theme_dark_surface =  Color(0xFF001f24)
val md_theme_dark_onSurface =  Color(0xFF97f0ff)
