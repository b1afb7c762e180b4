/*
 * Holds the fixed dp and sp values that RalnorenTheme provides through LocalDimension and passes
 * to ralnorenTypography when the screen falls in this width tier. It overrides the touch target,
 * the padding, every font size, and many screen-specific margins, widths and heights.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Chosen by RalnorenTheme for screen widths of 600 to 719dp. Any member not overridden here keeps
 * its value from Dimensions.
 */
internal class Sw600dpDimensions : Dimensions() {
    /**
     * Of the members that both tablet tiers override, only this and singlePadding differ:
     * Sw720dpDimensions uses 68dp and 10dp.
     */
    override val minimumTouchTarget: Dp = 58.dp
    override val singlePadding: Dp = 8.dp

    /**
     * Sizes do not shrink as the number in the name grows: headLine3 at 20sp is larger than
     * headLine2 and headLine4 at 18sp, and title3 at 26sp is the largest text in this set.
     */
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

    override val tooltipPaddingInLandScapeMode: Dp = 200.dp
    override val toolTipPaddingInPortrait: Dp = 30.dp
    override val dialerTextFieldPaddingStart: Dp = 5.dp
    override val dialerTextFieldPaddingEnd: Dp = 40.dp
    override val emailWidth: Dp = 400.dp
    override val headerPadding: Dp = 20.dp
    override val screenSideMargin: Dp = 24.dp
    override val profileImageMarginTop: Dp = 20.dp
    override val bottomNavigationPadding: Dp = 23.dp
    override val settingHeaderLabelBottomMargin: Dp = 16.dp
    override val editProfileHeaderHeight: Dp = 48.dp
    override val editTextInputLayoutSpacer: Dp = 16.dp
    override val callNotificationTitleBottomMargin: Dp = 12.dp
    override val callNotificationTitleTopMargin: Dp = 28.dp
    override val versionOptionHeight: Dp = 56.dp
    override val localeOptionWidth: Dp = 112.dp
    override val localeOptionHeight: Dp = 56.dp
    override val changePhotoTopDimen: Dp = 8.dp
    override val cameraDeviceSelectionRowHeight: Dp = 50.dp
    /**
     * Both upload dialogs are 360dp wide, which leaves 240dp of a 600dp-wide screen around the
     * dialog.
     */
    override val uploadingDialogWidth: Dp = 360.dp
    override val uploadSuccessDialogWidth: Dp = 360.dp
    override val reorderTopSpacer: Dp = 24.dp
    override val reorderBottomSpacer: Dp = 28.dp
}
