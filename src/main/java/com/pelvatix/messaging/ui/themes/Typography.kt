/*
 * Builds the app's Material typography. Four Roboto font files are registered by weight into one
 * family, one text style is defined on that family for each Material slot, and the styles are
 * bundled into VZMTypography. The h1 to h4 and body1 sizes come from a shared dimension object,
 * and every other style uses a fixed sp value.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.pelvatix.messaging.sdk.ui.R

/**
 * Each font file is tagged with the weight it supplies, so Normal (W400) and Medium (W500) match
 * the light and regular files' neighbours exactly, and SemiBold (W600) resolves to the file named
 * bold.
 */
private val roboto_light = Font(R.font.roboto_light, FontWeight.W300)
private val roboto_regular = Font(R.font.roboto_regular, FontWeight.W400)
private val roboto_medium = Font(R.font.roboto_medium, FontWeight.W500)
private val roboto_bold = Font(R.font.roboto_bold, FontWeight.W600)
internal val robotoFamily = FontFamily(listOf(roboto_light, roboto_regular, roboto_medium, roboto_bold))

/**
 * Top-level values in a file initialize in declaration order. robotoFamily and this value must
 * therefore stay above VZMTypography, which reads both through the style getters while it is being
 * created.
 */
val verizonDimension = handsetDimension

// Text styles for VZMTypography
private val h1Style: TextStyle
    get() = TextStyle(
        fontSize = verizonDimension.headLine1FontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily
    )
/**
 * Each style is a getter, so every read builds a new TextStyle from the current dimension sizes.
 * h2 keeps a fixed 52.sp line height whatever its font size.
 */
private val h2Style: TextStyle
    get() = TextStyle(
        fontSize = verizonDimension.headLine2FontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily,
        letterSpacing = 0.sp,
        lineHeight = 52.sp
    )
private val h3Style: TextStyle
    get() = TextStyle(
        fontSize = verizonDimension.headLine3FontSize,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFamily,
        letterSpacing = 0.sp
    )
private val h4Style: TextStyle
    get() = TextStyle(
        fontSize = verizonDimension.headLine4FontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily,
        letterSpacing = 0.sp,
        lineHeight = 40.sp
    )
private val h5Style: TextStyle
    get() = TextStyle(
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily
    )
/**
 * Bold is W700, which is heavier than any registered file, so font matching falls back to the W600
 * file.
 */
private val h6Style: TextStyle
    get() = TextStyle(
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = robotoFamily
    )
private val body1Style: TextStyle
    get() = TextStyle(
        fontSize = verizonDimension.body1FontSize,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily
    )
private val subtitle1Style: TextStyle
    get() = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFamily
    )
private val subtitle2Style: TextStyle
    get() = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily
    )
/**
 * This style has the same size and weight as subtitle2Style.
 */
private val body2Style: TextStyle
    get() = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = robotoFamily
    )
private val buttonStyle: TextStyle
    get() = TextStyle(
        fontSize = 15.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily
    )
private val captionStyle: TextStyle
    get() = TextStyle(
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = robotoFamily
    )

private val overlineStyle: TextStyle
    get() = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = robotoFamily
    )

// Typography
val VZMTypography = Typography(
    h1 = h1Style,
    h2 = h2Style,
    h3 = h3Style,
    h4 = h4Style,
    h5 = h5Style,
    h6 = h6Style,
    subtitle1 = subtitle1Style,
    subtitle2 = subtitle2Style,
    body1 = body1Style,
    body2 = body2Style,
    button = buttonStyle,
    caption = captionStyle,
    overline = overlineStyle
)
