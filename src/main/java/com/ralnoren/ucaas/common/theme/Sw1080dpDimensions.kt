/*
 * Supplies Dimensions for large screens: the touch target and base padding are larger than the
 * phone values, while every font size matches PhoneDimensions exactly.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Beyond the shared font sizes, only the dialer text field paddings are set here, so every other
 * layout size, such as screenSideMargin, keeps the value from Dimensions.
 */
@Suppress("MagicNumber")
class Sw1080dpDimensions : Dimensions() {
    override val minimumTouchTarget: Dp = 88.dp
    override val singlePadding: Dp = 16.dp
    override val headLine1FontSize: TextUnit = 22.sp
    override val headLine2FontSize: TextUnit = 18.sp
    override val headLine3FontSize: TextUnit = 20.sp
    override val headLine4FontSize: TextUnit = 18.sp
    override val title1FontSize: TextUnit = 16.sp
    override val title2FontSize: TextUnit = 16.sp
    override val title3FontSize: TextUnit = 26.sp
    override val body1FontSize: TextUnit = 16.sp
    override val subtitle1FontSize: TextUnit = 14.sp
    override val subtitle2FontSize: TextUnit = 14.sp
    override val subtitle3FontSize: TextUnit = 14.sp
    override val bottomNavigationFontSize: TextUnit = 12.sp
    override val metaData1FontSize: TextUnit = 12.sp
    override val metaData2FontSize: TextUnit = 12.sp
    override val dialerTextFieldPaddingStart: Dp = 5.dp
    override val dialerTextFieldPaddingEnd: Dp = 40.dp
}
