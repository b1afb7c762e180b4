/*
 * Supplies phone-sized spacing and text sizes as a Dimensions subclass. Composables read whichever
 * Dimensions instance is provided through LocalDimension, whose default is the base Dimensions(),
 * so these values apply only where a PhoneDimensions is explicitly provided.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Overrides the base sizes with fixed phone values; the dialer text field paddings are not
 * overridden here, so they keep the values Dimensions gives them.
 */
class PhoneDimensions : Dimensions() {
    /**
     * 48dp is the touch target size Material guidelines recommend; Sw1080dpDimensions raises it to
     * 88dp.
     */
    override val minimumTouchTarget: Dp = 48.dp
    override val singlePadding: Dp = 8.dp
    override val headLine1FontSize: TextUnit = 22.sp
    override val headLine2FontSize: TextUnit = 18.sp
    /**
     * headLine3 is 20sp, larger than headLine2 at 18sp, so the headline numbering does not follow
     * size order.
     */
    override val headLine3FontSize: TextUnit = 20.sp
    override val headLine4FontSize: TextUnit = 18.sp
    override val title1FontSize: TextUnit = 16.sp
    override val title2FontSize: TextUnit = 16.sp
    /**
     * At 26sp, title3 is the largest text size in this class, above every headline size.
     */
    override val title3FontSize: TextUnit = 26.sp
    override val body1FontSize: TextUnit = 16.sp
    override val subtitle1FontSize: TextUnit = 14.sp
    override val subtitle2FontSize: TextUnit = 14.sp
    override val subtitle3FontSize: TextUnit = 14.sp
    override val bottomNavigationFontSize: TextUnit = 12.sp
    override val metaData1FontSize: TextUnit = 12.sp
    override val metaData2FontSize: TextUnit = 12.sp

    override val headerPadding: Dp = 16.dp
    override val screenSideMargin: Dp = 16.dp
    override val profileInfoIconWidth: Dp = 56.dp
    override val profileImageMarginTop: Dp = 14.dp
    override val profileUserNamePadding: Dp = 16.dp
    override val bottomNavigationPadding: Dp = 23.dp
    override val setYourStatusHeight: Dp = 36.dp
    override val setYourStatusLayoutInternalPadding: Dp = 8.dp
    override val profileItemHeight: Dp = 50.dp
    override val profileIconGap: Dp = 22.dp
    /**
     * The 25dp top and 9dp bottom pair recurs for call notification titles and meeting moderator
     * labels, so changing one group alone makes these headers space differently.
     */
    override val settingHeaderLabelTopMargin: Dp = 25.dp
    override val settingHeaderLabelBottomMargin: Dp = 9.dp
    override val profileDetailImageLayoutHeight: Dp = 152.dp
    override val profileDetailProfilePicSize: Dp = 86.dp
    override val editProfileHeaderHeight: Dp = 44.dp
    override val editTextInputLayoutSpacer: Dp = 24.dp
    override val callNotificationTitleBottomMargin: Dp = 9.dp
    override val callNotificationTitleTopMargin: Dp = 25.dp
    /**
     * Dialog widths differ: 280dp for call forwarding against 320dp for both upload dialogs.
     */
    override val callForwardingDialogWidth: Dp = 280.dp
    override val versionOptionHeight: Dp = 44.dp
    override val localeOptionWidth: Dp = 102.dp
    override val localeOptionHeight: Dp = 44.dp
    override val localeOptionBottomPadding: Dp = 8.dp
    override val bottomSheetCorner: Dp = 8.dp
    override val changePhotoTopDimen: Dp = 8.dp
    override val enterStatusTopMargin: Dp = 12.dp
    override val outgoingCallSpacer: Dp = 33.dp
    override val defaultCallerIdTopMargin: Dp = 24.dp
    /**
     * Matches outgoingCallSpacer at 33dp, a value that appears only in these two fields.
     */
    override val voiceMailTopMargin: Dp = 33.dp
    override val previewGreetingSliderContainerHeight: Dp = 164.dp
    override val sliderBackgroundRoundedCornerRadius: Dp = 22.dp
    override val greetingContainerHeight: Dp = 24.dp
    override val telephoneNumberLabelTopMargin: Dp = 25.dp
    override val sliderBoxPadding: Dp = 12.dp
    override val sliderMargin: Dp = 12.dp
    override val alwaysOptionSpacer: Dp = 24.dp
    override val callBusySpacer: Dp = 16.dp
    override val meetingModeratorSettingLabelHeight: Dp = 60.dp
    override val meetingModeratorSettingLabelTopMargin: Dp = 25.dp
    override val meetingModeratorSettingLabelBottomMargin: Dp = 9.dp
    override val backgroundNoiseCancellationTopMargin: Dp = 24.dp
    override val emailTopMargin: Dp = 5.dp
    override val editProfileEditTextBottomMargin: Dp = 5.dp
    override val jobTitleProfileSpacer: Dp = 16.dp
    override val setYourStatusLayoutInternalTopPadding: Dp = 20.dp
    override val cameraDisplayNameStartPadding: Dp = 16.dp
    override val audioDeviceSelectedEndPadding: Dp = 16.dp
    override val cameraDeviceStartPadding: Dp = 16.dp
    override val uploadingDialogWidth: Dp = 320.dp
    override val uploadSuccessDialogWidth: Dp = 320.dp
    override val profileContentWidth: Dp = 230.dp
}
