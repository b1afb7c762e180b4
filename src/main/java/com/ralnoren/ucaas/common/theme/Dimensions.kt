/*
 * Holds one shared set of fixed layout measurements for the Compose UI: spacing, sizes and
 * elevations as Dp, text sizes as sp, plus a few unitless numbers used as fractions, weights or a
 * percent. Every value is an open read-only property with a literal initializer, so an instance
 * never changes after construction. A subclass can override any single value and inherit the rest.
 * Values are never derived from one another, so editing one number changes only the screens that
 * read that property.
 */
package com.ralnoren.ucaas.common.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The constructor takes no arguments and every property is open, so a variant only needs to
 * override the values that differ. Properties here are plain literals; if one is ever computed
 * from another open property, it would be computed in this constructor and read the subclass's
 * override before the subclass has set it.
 */
open class Dimensions() {

    // Generic consts
    open val minimumTouchTarget = 48.dp
    /**
     * Many values below are multiples of this 8.dp step, such as 16, 24 and 32, but each is
     * written as its own literal, so changing this one leaves the others unchanged.
     */
    open val singlePadding = 8.dp

    //General
    open val appBarProfileIconPadding = 16.dp
    open val appBarProfileIconSize = 36.dp
    /**
     * At 0.dp an app bar that uses this value casts no shadow.
     */
    open val globalAppBarElevation = 0.dp

    //font size
    open val headLine1FontSize = 22.sp
    /**
     * Sizes do not follow the numbers in their names: headLine3 at 20.sp is larger than headLine2
     * and headLine4 at 18.sp. Being in sp, each one scales with the user's font scale; 18.sp at a
     * font scale of 1.3 renders like 23.4 dp of text.
     */
    open val headLine2FontSize = 18.sp
    open val headLine3FontSize = 20.sp
    open val headLine4FontSize = 18.sp
    open val title1FontSize = 16.sp
    open val title2FontSize = 16.sp
    /**
     * At 26.sp this is the largest text size in the class, larger than headLine1FontSize at 22.sp.
     */
    open val title3FontSize = 26.sp
    open val body1FontSize = 16.sp
    open val subtitle1FontSize = 14.sp
    open val subtitle2FontSize = 14.sp
    open val subtitle3FontSize = 14.sp
    open val subtitle4FontSize = 12.sp
    open val bottomNavigationFontSize = 12.sp
    open val metaData1FontSize = 12.sp
    open val metaData2FontSize = 12.sp
    /**
     * Given in sp rather than em, so the spacing is a fixed 0.25 sp for every text size it is
     * applied to and only grows with the font scale.
     */
    open val letterSpacing = 0.25.sp
    /**
     * A fixed line height equal to the 16.sp body size; used with larger text such as 22.sp, lines
     * are spaced closer than the glyph size.
     */
    open val lineHeight = 16.sp
    /**
     * At 9.sp this is the smallest text size defined here.
     */
    open val metaData3FontSize = 9.sp

    //header
    open val headerTitleHeight = 50.dp
    open val headerPadding = 16.dp

    //Dialog
    open val dialogPadding = 0.dp
    open val dialogSpacing = 20.dp
    open val actionButtonSpacing = 32.dp
    open val actionButtonLayoutPadding = 20.dp
    open val headerTitleBetaIconWidth = 39.sp
    open val headerTitleBetaIconHeight = 14.sp
    
    // Shapes
    open val cornerShape = 6.dp
    /**
     * Slightly rounder than cornerShape: 8.dp against 6.dp.
     */
    open val bottomSheetCorner = 8.dp

    //Dividers
    open val dividerDimen = 0.dp
    open val dividerThickness = 1.dp
    open val dividerStartIndent = 16.dp
    open val meetingNotificationStart = 16.dp
    open val meetingNotificationEnd = 16.dp

    //Presence row
    open val presenceRowItemPadding = 15.dp
    open val presenceStatusTextPadding = 23.dp
    open val statusTextPadding = 22.dp
    open val presenceStatusSubtitleTopPadding = 5.dp
    open val availablePresenceRowHeight = 64.dp
    /**
     * A row that is not available is 26.dp taller than an available one: 90.dp against 64.dp.
     */
    open val notAvailablePresenceRowHeight = 90.dp
    open val clearRowHeight = 48.dp
    open val clearAfterPadding = 24.dp

    /**
     * Fixed widths rather than screen fractions, so they keep the same size on every screen width
     * unless a subclass overrides them.
     */
    open val emailWidth = 230.dp
    open val profileContentWidth = 200.dp

    //Profile Settings
    open val settingOptionsRowSize = 50.dp
    open val settingCalendarOptionsRowSize = 65.dp
    open val profileInfoIconWidth = 56.dp
    open val screenSideMargin = 16.dp
    open val noDividerIndent = 0.dp
    open val favouriteSideMargin = 5.dp
    open val statusScreenSideMargin = 23.dp
    open val screenSideMarginWithLeadingComposable = 24.dp
    open val profileImageMarginTop = 14.dp
    open val profileUserNamePadding = 16.dp
    open val bottomNavigationPadding = 23.dp
    open val meetingModeratorSettingLabelHeight = 60.dp
    /**
     * The 25.dp top and 9.dp bottom pair recurs for several section labels in this class; each
     * copy is separate, so aligning them after a change means editing every one.
     */
    open val meetingModeratorSettingLabelTopMargin = 25.dp
    open val meetingModeratorSettingLabelBottomMargin = 9.dp
    open val emailTopMargin = 5.dp
    open val emailEntryStart = 16.dp
    open val emailEntryBottom = 8.dp
    open val editProfileEditTextBottomMargin = 3.dp
    /**
     * With 10.dp on each side and 6.dp above and below, the label box is 20.dp wider and 12.dp
     * taller than its text.
     */
    open val mutableDateLabelStartAndEndPadding = 10.dp
    open val mutableDateLabelTopAndBottomPadding = 6.dp
    open val profileItemIconSize = 36.dp
    open val presenceStatusSettingIconSize = 20.dp
    open val setYourStatusHeight = 36.dp
    open val setYourStatusLayoutInternalPadding = 8.dp
    open val setYourStatusLayoutInternalTopPadding = 20.dp
    open val profileItemHeight = 50.dp
    open val profileIconGap = 22.dp
    open val settingHeaderLabelTopMargin = 25.dp
    open val settingHeaderLabelBottomMargin = 9.dp
    open val signOutTopMargin = 8.dp
    open val profileDetailImageLayoutHeight = 152.dp
    /**
     * An 86.dp picture inside the 152.dp layout leaves 66.dp, or 33.dp above and below if it is
     * centered.
     */
    open val profileDetailProfilePicSize = 86.dp
    open val editProfileHeaderHeight = 50.dp
    open val editTextInputLayoutSpacer = 24.dp
    open val callNotificationTitleBottomMargin = 9.dp
    open val contactInfoPadding = 16.dp
    open val voicemailGreetingTextContent = 24.dp
    open val callNotificationTitleTopMargin = 25.dp
    open val messagesTitleBottomMargin = 9.dp
    open val messagesTitleTopMargin = 33.dp
    open val callForwardingDialogWidth = 280.dp
    /**
     * With 20.dp padding on both sides of the 280.dp dialog, 240.dp remains for content.
     */
    open val callForwardingDialogPadding = 20.dp
    open val backgroundNoiseCancellationTopMargin = 24.dp
    open val whatWentWrongTopMargin = 11.dp
    open val describeIssueBoxHeight = 70.dp
    open val versionOptionHeight = 44.dp
    open val localeOptionWidth = 102.dp
    open val localeOptionHeight = 44.dp
    open val separatorHeight = 36.dp
    open val separatorWidth = 1.dp
    open val profilePhotoBorder = 2.dp
    open val voiceMailOptionGreetingSelectedWidth = 120.dp
    open val localeOptionBottomPadding = 8.dp
    open val moderatorSettingLabelBottomMargin = 9.dp
    open val roundedCornerRadius = 8.dp
    open val clearRowHeightItemSpaceBy = 8.dp
    open val clearAfterTextSpaceBy = 10.dp
    open val clearAfterRowHeight = 44.dp
    
    // Authentication-related consts
    open val pageLoaderWidth = 50.dp
    open val errorDividerStartMargin = 16.dp
    /**
     * Unlike the start margin, the end margin is 30.dp, so the divider stops 14.dp further from
     * its end edge than from its start edge.
     */
    open val errorDividerEndMargin = 30.dp
    open val errorTextStartMargin = 16.dp
    open val errorTextBottomMargin = 18.dp
    open val ediInputCellItemErrorTextEndMargin = 16.dp
    open val ediInputCellItemErrorTextBottomMargin = 10.dp
    open val ediInputCellItemStartMargin = 16.dp
    open val cameraDeviceBottomSheetElevation = 12.dp
    open val bottomSheetContentSpacerHeight = 1.dp
    open val changePhotoTopDimen = 8.dp
    open val messageEducateInfoTopDimen = 8.dp
    open val customDateHeight = 32.dp
    open val enterStatusTopMargin = 12.dp
    open val enterStatusBottomMargin = 6.dp
    open val sharePreviewLinkSpacer = 16.dp
    open val dividerHeight = 1.dp

    //Meetings
    open val smsLabelTopSpacer = 41.dp
    open val meetingNotification = 50.dp
    open val onGoingTitleStartPadding = 22.dp
    open val meetingTitleStartPadding = 8.dp

    //Keypad
    open val callingMenuWidth = 200.dp
    open val callingMenuElevation = 8.dp
    open val callingFeatureButton = 72.dp
    /**
     * The meet button is 28.dp wider than a 72.dp calling feature button.
     */
    open val meetFeatureButton = 100.dp
    open val menuButtonWidth = 45.dp
    open val callingMenuItemHeight = 48.dp
    /**
     * Three 72.dp buttons with two 32.dp gaps between them span 280.dp.
     */
    open val callingFeatureButtonSpaceWidth = 32.dp
    open val emptyButtonWidth = 104.dp
    open val emptyCallWidth = 85.dp
    open val dialerButtonSpaceWidth = 32.dp
    /**
     * Dialer keys are spaced 32.dp apart across and 24.dp apart down.
     */
    open val dialerButtonSpaceHeight = 24.dp
    open val callerIdTopPadding = 30.dp
    open val callerIdBottomPadding = 24.dp
    open val callerIdWidthPadding = 8.dp
    open val addNumberTopPadding = 8.dp
    open val callingFeatureButtonSpaceHeight = 20.dp
    open val callingDetailProfilePicture = 86.dp
    open val callingHeaderPadding = 4.dp
    open val callingDetailsPadding = 7.dp
    open val callingTimePadding = 8.dp
    open val callingProfileDetailsPadding = 16.dp
    open val callingProfileItemHeight = 76.dp
    open val callLogsPadding = 16.dp
    open val callBlurPadding = 16.dp
    open val callingItem = 36.dp
    open val voiceMailProgressBar = 24.dp
    open val voiceMailProgressStroke = 1.dp
    open val callStickyHeaderHeight = 40.dp
    open val callingStatePadding = 26.dp
    /**
     * A fixed width for the call log pane on tablets; the rest of the width is left to whatever
     * sits beside it.
     */
    open val callLogsTabletWidth = 334.dp
    open val dialerTextFieldPaddingStart = 40.dp
    /**
     * Start and end padding together take 80.dp from the text field's width.
     */
    open val dialerTextFieldPaddingEnd = 40.dp
    open val callingEndCallTopPadding = 48.dp

    open val sliderStartPadding = 10.dp
    open val voiceMailSpacePadding = 16.dp
    open val voiceMailIconPadding = 20.dp
    open val transferPadding = 8.dp
    open val noLogsPadding = 8.dp
    open val reportProblemSubtitleTopMargin = 25.dp
    open val reportProblemSubtitleBottomMargin = 9.dp
    open val sendLogOptionTopMargin = 40.dp
    open val sendLogOptionHeight = 40.dp
    open val sendLogOptionDividerHeight = 16.dp
    open val educateLabelIconSpacing = 12.dp
    open val dateAndTimeHeightRowWidth = 48.dp
    open val dateTextSpacing = 28.dp
    open val uploadingDialogWidth = 320.dp
    open val uploadingDialogHeight = 233.dp
    open val uploadSuccessDialogWidth= 320.dp
    /**
     * Both upload dialogs are 320.dp wide; the success dialog is 65.dp taller, 298.dp against
     * 233.dp.
     */
    open val uploadSuccessDialogHeight = 298.dp
    open val childOptionCollapseStartMargin= 0.dp
    /**
     * Switching between the collapsed and expanded margins moves a child option 64.dp along the
     * row.
     */
    open val childOptionExpandStartMargin = 64.dp
    open val uploadingDialogProgressIconWidth = 48.dp
    open val upLoadingLogsTopMargin = 24.dp
    open val logsUploadedTitleMargin = 24.dp
    open val logsUploadedSubTitleTopMargin = 11.dp
    /**
     * Compose clamps each corner radius to half of the shape's smaller side, so on any button up
     * to 128.dp tall this 64.dp radius gives fully rounded ends.
     */
    open val sendLogButtonRoundedCornerRadius = 64.dp
    open val mandatoryTextTopMargin = 14.dp
    open val mandatorySymbolStartMargin = 2.dp
    open val reportProblemDialogPadding = 20.dp
    open val reportProblemUploadDialogPadding = 20.dp
    open val reportProblemCommentsTextTopPadding = 0.dp
    /**
     * The comments text sits 4.dp lower when empty than the 0.dp used when it has content.
     */
    open val reportProblemCommentsEmptyTextTopPadding = 4.dp
    open val meetingNotificationLabelStartPadding = 16.dp
    open val informationListStartPadding = 16.dp
    open val meetingNotificationLabelBottomPadding = 9.dp
    open val meetingNotificationLabelTopPadding = 24.dp
    open val yourSignatureSpacer = 16.dp
    open val addSignatureTextEntryTopMargin = 20.dp
    open val chooseStatusBottom = 9.dp
    open val chooseStatusTop = 30.dp
    open val contactListStickyHeaderHeight = 34.dp
    open val detailItemCellVerticalPadding = 18.dp
    open val detailItemCellHorizontalPadding = 16.dp
    open val statusCellOptionHorizontalPadding = 10.dp
    open val contactListPadding = 16.dp
    open val contactDetailDividerThickness = 16.dp
    open val contactListSmallSpacer = 4.dp
    open val contactDetailSmallSpacer = 4.dp
    open val contactDetailSpacer = 6.dp
    open val contactSpacerWidth = 16.dp
    open val contactSpacerPadding = 4.dp
    open val profileDetailCellOptionRowSize = 36.dp
    open val statusCellOptionVerticalPadding = 26.dp

    open val contactDetailProfilePicture = 86.dp
    open val contactListItemHeight = 76.dp
    open val contactListItemImageSize = 36.dp
    open val forwardCallsubtextTopMargin = 13.dp
    open val noFavouriteContactAddedPadding = 8.dp
    open val noFavouriteButtonBorderStrokeWidth = 1.dp
    /**
     * A plain Int with no unit; a corner shape given 50 percent becomes fully rounded on its
     * shorter side.
     */
    open val roundedButtonPercentValue = 50
    /**
     * Unitless fractions of the available width, not Dp: 0.4f gives the contact list 40 percent,
     * and 1.0f gives the detail view the full width.
     */
    open val contactListTableViewWidth = 0.4f
    open val contactDetailTableViewWidth = 1.0f
    open val moreOptionIconPadding = 10.dp
    open val dropDownDpOffsetX = 16.dp
    /**
     * A 16.dp horizontal and 0.dp vertical offset shifts a menu sideways only.
     */
    open val dropDownDpOffsetY = 0.dp
    open val profilePicBorderWidth = 2.dp
    open val detailItemTopMargin = 12.dp
    open val detailItemBottomMargin = 12.dp
    open val detailItemStartMargin = 24.dp
    open val profileBadgeCountWidth = 16.dp
    open val profileBadgeCountHeight = 16.dp
    /**
     * A 2.dp border on the 16.dp badge leaves 12.dp inside if the border is drawn within the badge
     * bounds.
     */
    open val profileBadgeCountBorderWidth = 2.dp
    open val tabBarHeight = 44.dp
    open val tabBarPadding = 16.dp
    open val tabBarRowItemElevation = 2.dp
    /**
     * The same tab row item switches between 2.dp and 0.dp elevation, so only one of the two casts
     * a shadow.
     */
    open val tabBarRowItemNoElevation = 0.dp
    open val tabBarBoxPadding = 5.dp
    open val tabItemPadding = 8.dp
    open val tabBarTextPadding = 7.dp
    open val outgoingCallSpacer = 33.dp
    open val defaultCallerIdTopMargin = 24.dp
    open val voiceMailTopMargin = 33.dp
    open val previewGreetingSliderContainerHeight = 164.dp
    open val sliderBackgroundRoundedCornerRadius = 22.dp
    open val greetingContainerHeight = 24.dp
    open val telephoneNumberLabelTopMargin = 25.dp
    open val sliderBoxPadding = 12.dp
    open val sliderMargin = 12.dp
    open val alwaysOptionSpacer = 24.dp
    open val callBusySpacer = 16.dp
    open val frontCameraHeaderRowHeight = 60.dp
    /**
     * The back camera header row is 20.dp taller than the front one.
     */
    open val backCameraHeaderRowHeight = 80.dp
    open val cameraDeviceSelectionRowHeight = 50.dp
    open val jobTitleProfileSpacer = 16.dp
    open val cameraDisplayNameStartPadding = 16.dp
    open val audioDeviceSelectedEndPadding = 16.dp
    open val cameraDeviceStartPadding = 16.dp
    open val cameraDeviceTopPadding = 12.dp
    open val cameraDeviceItemDividerWidth = 1.dp
    open val educateLabelTopPadding = 8.dp
    open val viewPadding = 16.dp
    /**
     * Like the other 0.dp entries, this removes spacing entirely; it is not a hairline value
     * unless used as a border or divider width.
     */
    open val noPadding = 0.dp
    open val searchItemVerticalPadding = 10.dp
    open val searchItemHorizontalPadding = 16.dp
    open val messageFileCellSpacerWidth = 16.dp
    open val messageFileCellSpacerHeight = 4.dp

    //searchView tab
    open val searchBarPadding = 8.dp
    open val searchBarPaddingOuter = 16.dp
    open val searchBarSpacerHeight = 12.dp
    open val searchBarTextFieldPadding = 4.dp
    open val searchBarTextFieldHeight= 36.dp
    open val searchBarLeadingIconPadding = 10.dp
    open val searchBarLeadingIconPaddingNext = 4.dp
    open val searchBarTabVerticalPadding = 12.dp
    open val searchBarTabEdgePadding = 12.dp
    open val searchBarTabHeight = 32.dp
    open val searchMatchNotFoundPadding = 16.dp

    //Search view card/list item
    open val bjnTextViewBoxPadding = 2.dp
    /**
     * This 0.dp width is Dp.Hairline, so passed to Modifier.border it still draws a one-pixel
     * line.
     */
    open val searchViewTabBorderWidth = 0.dp
    open val archivedRoundedCorner = 2.dp
    open val archivedTopAndBottomPadding = 2.dp
    open val archivedStartAndEndPadding = 6.dp
    open val searchItemImageSize = 36.dp
    open val messageSearchMultiImageSize = 26.dp

    open val tabPadding = 4.dp

    open val recentClearTextPadding = 16.dp
    //Recent search view tab
    open val recentSearchHeaderHeight = 34.dp
    open val recentSearchCellHeight = 68.dp
    open val recentSearchIconsPadding = 16.dp
    open val recentSearchProfileImageSize = 36.dp
    open val channelPrivateIconPadding = 6.dp
    open val recentTagHeight = 22.dp
    open val roundedCornerShape = 4.dp
    open val recentTagTextStartPadding = 4.dp
    open val recentTagTextEndPadding = 8.dp
    open val noSearchMatchFoundTopSpacerWeight = 0.4f
    /**
     * Weights are relative: 0.4f above and 0.6f below split the free space 40 to 60, placing the
     * message above the middle of the area. Their sum of 1.0 is not required, since only the ratio
     * counts.
     */
    open val noSearchMatchFoundBottomSpacerWeight = 0.6f

    //First time user experience(FTUX)
    open val continueButtonHeight = 32.dp
    /**
     * Compose clamps a 20.dp radius on a 32.dp tall button to 16.dp, so both ends become half
     * circles.
     */
    open val continueButtonRadius = 20.dp
    open val continueButtonHorizontalPadding = 16.dp

    open val ftuxTitleVerticalPadding = 12.dp
    open val ftuxTitleHorizontalPadding = 20.dp

    open val ftuxDescriptionTopMargin = 40.dp
    open val ftuxDescriptionHorizontalPadding = 16.dp
    open val ftuxDescriptionBottomMargin = 32.dp

    open val ftuxPermissionItemHeight = 70.dp
    open val ftuxPermissionItemIconPadding = 18.dp
    open val ftuxPermissionItemTitleDescriptionMargin = 2.dp

    open val profileDialogContentPadding = 0.dp
    open val profileDialogWidth = 680.dp
    /**
     * At 680.dp by 656.dp this dialog is wider than most phone screens in portrait.
     */
    open val profileDialogHeight = 656.dp

    //Presence indicator
    open val presenceProfilePictureIndicatorSize = 16.dp
    /**
     * The 2.dp ring is half the 16.dp picture indicator size on each side combined, leaving 12.dp
     * if drawn inside.
     */
    open val presenceProfilePictureIndicatorBorder = 2.dp
    open val presenceAvailabilityStatusIcon = 20.dp
    open val presenceAvailabilityStatusIconPadding = 8.dp
    /**
     * Detail screens use a 26.dp indicator, 10.dp larger than the 16.dp one on pictures in lists.
     */
    open val presenceDetailProfilePictureIndicatorSize = 26.dp
    open val selfStatusIconPadding = 4.dp

    //EditText
    open val statusEditTextHeight = 44.dp
    open val statusEditTextBorderWidth = 1.dp
    open val statusEmojiSize = 20.dp
    open val statusEmojiStartPadding = 16.dp
    /**
     * A layout weight, not a fraction of width; the text gets 0.7 parts of the free space shared
     * with siblings' weights.
     */
    open val statusTextWeight = 0.7f

    // tooltip
    open val tooltipElevation = 16.dp

    // more menu item
    open val moreOptionsItemWidth = 48.dp
    open val reorderBottomSpacer = 23.dp
    open val reorderTopSpacer = 15.dp
    open val tabBarSpacer = 16.dp
    open val reorderTextEndMargin = 16.dp
    open val moreOptionItemStartMargin = 16.dp
    open val moreOptionIconTextSpacer = 10.dp
    open val moreMenuOptionsBottomSpacer = 44.dp
    open val bottomSheetIndicatorHeight = 4.dp
    open val bottomSheetIndicatorWidth = 32.dp
    open val tooltipPaddingInLandScapeMode = 260.dp
    /**
     * Landscape uses 260.dp against 30.dp in portrait, so the tooltip sits far more inset when the
     * screen is wide.
     */
    open val toolTipPaddingInPortrait = 30.dp
    open val tooltipPointerEndPadding = 30.dp
    open val tooltipPointerWidth = 20.dp
    open val tooltipPointerHeight = 15.dp
    open val tooltipContentWidth = 298.dp
    /**
     * The tooltip content box is 298.dp by 176.dp, with a 20.dp by 15.dp pointer defined just
     * above.
     */
    open val tooltipContentHeight = 176.dp
    open val cancelExpandedMenuTopMargin = 22.dp
    open val cancelExpandedTextBottomSpacer = 30.dp
    open val expandedMoreMenuWidth = 360.dp
    /**
     * A fixed 360.dp by 476.dp box for the expanded more menu.
     */
    open val expandedMoreMenuHeight = 476.dp

    // More menu setting options
    open val educateLabelBottomPadding = 30.dp

    open val lowDataOptionHeight = 64.dp

    open val toastScreenPadding = 8.dp
    open val toastHeight = 44.dp

    open val soundTitleStartSpacer = 10.dp
    open val soundTitleEndSpacer = 5.dp
    open val calendarOptionSpacer = 24.dp
    open val callMeDividerTopMargin = 30.dp

    // Settings
    open val saveOptionTopMargin = 13.dp
    open val lowDataModeBottomMargin = 9.dp
    open val lowDataModeTopMargin = 24.dp
    open val lowDataModeBottomTitle = 56.dp
    open val lowDataModeSpacer = 24.dp
    /**
     * Several 5.dp margins here are separate literals, so changing one does not move the others.
     */
    open val marginSpacer = 5.dp
    open val dialInLabelTopMargin = 7.dp
    open val countryAndPhoneNumberSpaceBy = 10.dp
    open val enterYourStatusStartPadding = 4.dp

    // ls device selection
    open val scrollableTabRowPadding = 52.dp
    /**
     * Tabs in the scrollable row are at least 42.dp wide, and the row is inset 52.dp.
     */
    open val scrollableTabRowMinimumTabWidth = 42.dp
}
