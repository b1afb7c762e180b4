/*
 * Holds the dimension set that RalnorenTheme picks for widths of 720 to 1079dp. It overrides only
 * the touch target, single padding, font sizes and dialer field padding, so members that
 * Sw600dpDimensions sets, such as emailWidth and screenSideMargin, fall back to their Dimensions
 * values in this tier.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class Sw720dpDimensions : Dimensions() {
    override val minimumTouchTarget: Dp = 68.dp
    override val singlePadding: Dp = 10.dp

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
    /**
     * These dialer paddings and all the font sizes match Sw600dpDimensions.
     */
    override val dialerTextFieldPaddingStart: Dp = 5.dp
    override val dialerTextFieldPaddingEnd: Dp = 40.dp
    override val bottomNavigationFontSize: TextUnit = 12.sp
    override val metaData1FontSize: TextUnit = 12.sp
    override val metaData2FontSize: TextUnit = 12.sp
}
