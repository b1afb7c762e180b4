/*
 * Defines the app's text styles in two groups. ralnorenTypography fills the standard Material
 * slots from a color and a Dimensions passed in. It takes most sizes from Dimensions but fixes h5,
 * h6, button and caption at 18, 16, 14 and 12 sp. The extension properties add more named styles.
 * Their getters are composable and read ralnorenColors and ralnorenDimension where they are
 * called, so they can only be read during composition. Every style here uses robotoFonts, and the
 * JvmName annotation sets the generated Java class name to TypeKt.
 */
@file:JvmName("TypeKt")

package com.ralnoren.ucaas.common.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Builds the Material typography for the given text color and dimensions.
fun ralnorenTypography(textColor: Color, ralnorenDimension: Dimensions) =
    Typography(
        h1 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.headLine1FontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = robotoFonts
        ),
        h2 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.headLine2FontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFonts
        ),
        h3 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.headLine3FontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = robotoFonts
        ),
        h4 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.headLine4FontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = robotoFonts
        ),
        h5 = TextStyle(
            color = textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFonts
        ),
        h6 = TextStyle(
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = robotoFonts
        ),
        body1 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.body1FontSize,
            fontWeight = FontWeight.Normal,
            fontFamily = robotoFonts
        ),
        subtitle1 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.subtitle1FontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = robotoFonts
        ),
        subtitle2 = TextStyle(
            color = textColor,
            fontSize = ralnorenDimension.subtitle2FontSize,
            fontWeight = FontWeight.Medium,
            fontFamily = robotoFonts
        ),
        button = TextStyle(
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.W500,
            fontFamily = robotoFonts
        ),
        caption = TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = robotoFonts
        )
    )

/**
 * The receiver is never read, so any Typography instance gives the same style. A new TextStyle is
 * built on each read from the color and dimension values current at the call site.
 */
val Typography.title1
    /**
     * Because the getter is composable, it can only be read from composable code, not from plain
     * functions or callbacks.
     */
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.title1FontSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFonts
    )

/**
 * Follows the same pattern as title1, with Medium weight and its own size field.
 */
val Typography.title2
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.title2FontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts
    )

/**
 * Shares title2's Medium weight and differs only in its size field, so the two look identical
 * wherever Dimensions gives them equal sizes.
 */
val Typography.title3
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.title3FontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts
    )

/**
 * This continues the subtitle1 and subtitle2 entries of the Material set, but reads the current
 * ralnorenColors rather than the textColor passed to ralnorenTypography.
 */
val Typography.subtitle3
    /**
     * The weight here is Normal, lighter than subtitle1 (SemiBold) and subtitle2 (Medium).
     */
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.subtitle3FontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts
    )

/**
 * Has the same Normal weight as subtitle3, so the two differ only by their size field.
 */
val Typography.subtitle4
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.subtitle4FontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts
    )

val Typography.metaData1
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.metaData1FontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts
    )

/**
 * This is the only style in this file that sets letterSpacing and lineHeight. The others leave
 * both unspecified, so they fall back to defaults or to whatever style they are merged with.
 */
val Typography.metaData2
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.metaData2FontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFonts,
        letterSpacing = ralnorenDimension.letterSpacing,
        lineHeight = ralnorenDimension.lineHeight
    )

/**
 * SemiBold makes this the heaviest of the three metadata styles.
 */
val Typography.metaData3
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.metaData3FontSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFonts
    )

/**
 * Uses Medium weight with its own size field, so it can be sized separately from the metadata
 * styles even though it shares metaData1's weight.
 */
val Typography.bottomNavigation
    @Composable
    get() = TextStyle(
        color = ralnorenColors.textColor,
        fontSize = ralnorenDimension.bottomNavigationFontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFonts
    )
