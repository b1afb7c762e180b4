package com.pelvatix.messaging.ui.themes

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Sizes of the messaging screens, read through [VZMClassicTheme.dimens]. [handsetDimension] is the
 * default set; [sw600Dimension] is used on screens wider than 600dp.
 */
data class VerizonDimens(
    // text sizes used by VZMTypography
    val headLine1FontSize: TextUnit = 22.sp,
    val headLine2FontSize: TextUnit = 18.sp,
    val headLine3FontSize: TextUnit = 20.sp,
    val headLine4FontSize: TextUnit = 18.sp,
    val body1FontSize: TextUnit = 16.sp,

    // paddings
    val smallPadding3: Dp = 2.dp,
    val small_padding_2: Dp = 4.dp,
    val small_padding: Dp = 8.dp,
    val normal_padding: Dp = 10.dp,
    val medium_padding: Dp = 12.dp,
    val common_padding: Dp = 16.dp,
    val common_padding_2: Dp = 20.dp,
    val horizontalPadding: Dp = 16.dp,
    val horizontalMediumPadding: Dp = 12.dp,
    val statusIndicatorStartPadding: Dp = 4.dp,
    val contactImageVerticaPadding: Dp = 8.dp,
    val vcard_padding: Dp = 8.dp,
    val switchButtonPadding: Dp = 16.dp,
    val menuCardItemTopPadding: Dp = 12.dp,
    val menuCardItemBottomPadding: Dp = 12.dp,
    val menuCardItemSidePadding: Dp = 16.dp,

    // icons
    val commonIconSize: Dp = 24.dp,
    val arrow_icon_size: Dp = 24.dp,
    val attachmentIconSize: Dp = 24.dp,
    val filterIconSize: Dp = 20.dp,
    val fab_icon_size: Dp = 56.dp,
    val newComposeListItemSelectionIconSize: Dp = 24.dp,

    // avatars and presence
    val avatarSizeMedium: Dp = 32.dp,
    val avatarSizeLarge: Dp = 40.dp,
    val avatar_size_extra_large: Dp = 80.dp,
    val groupAvatarSizeLarge: Dp = 40.dp,
    val headerAvatarSize: Dp = 32.dp,
    val chat_message_avatar_size: Dp = 32.dp,
    val chat_message_avatar_padding: Dp = 8.dp,
    val vcard_user_avatar_size: Dp = 40.dp,
    val mentionSuggestedUserAvatarSize: Dp = 32.dp,
    val presenceIndicatorMediumSize: Dp = 10.dp,
    val presenceIndicatorLargeSize: Dp = 14.dp,
    val presenceIndicatorBorderWidth: Dp = 2.dp,
    val groupBatchIndicatorSize: Dp = 18.dp,
    val groupBatchIndicatorBorderWidth: Dp = 1.dp,
    val groupBatchIndicatorRoundedSize: Dp = 9.dp,
    val groupBatchIndicatorHorizontalPadding: Dp = 4.dp,
    val groupBatchIndicatorTopPadding: Dp = 24.dp,
    val groupBatchIndicatorEndPadding: Dp = 0.dp,

    // rows
    val contactRowHeight: Dp = 64.dp,
    val alertRowHeight: Dp = 40.dp,
    val recipientEditorHeight: Dp = 120.dp,

    // message bubbles
    /** Fraction of the row width a bubble may take. */
    val maxChatBubbleWidth: Float = 0.75f,
    val msg_bubble_image_width: Dp = 220.dp,
    val msg_bubble_image_height: Dp = 220.dp,
    val chat_image_bubble_width: Dp = 220.dp,
    val chat_image_bubble_max_height: Dp = 300.dp,
    val audioBubbleImagePaddingTopBottom: Dp = 8.dp,
    val audioBubbleTextPaddingTopBottom: Dp = 8.dp,
    val audioBubbleTextPaddingStart: Dp = 8.dp,
    val audioBubbleTextPaddingEnd: Dp = 12.dp,
    val linkPreviewImageMaxHeight: Dp = 160.dp,
    val linkPreviewMinHeight: Dp = 60.dp,
    val linkPreviewMaxHeight: Dp = 260.dp,
    val link_preview_container_horizontal_padding: Dp = 12.dp,
    val link_preview_container_vertical_padding: Dp = 8.dp,
    val link_preview_progress_indicator_stroke_width: Dp = 2.dp,

    // attachments and gallery
    val attachment_preview_width: Dp = 64.dp,
    val attachment_preview_height: Dp = 64.dp,
    val gallery_cell_item_height: Dp = 120.dp,
    val gallery_preview_item_width: Dp = 104.dp,
    val gallery_preview_item_height: Dp = 104.dp,
    val gallery_preview_file_icon_size: Dp = 40.dp,
    val gallery_preview_link_item_size: Dp = 56.dp,
    val gallery_preview_grid_view_content_padding: Dp = 2.dp,
    val gallery_preview_item_click_icon_padding: Dp = 6.dp,
    val gallery_preview_item_text_padding: Dp = 8.dp,
    val gallery_preview_item_text_vertical_padding: Dp = 4.dp,
    val gallery_preview_row_item_content_padding: Dp = 12.dp,
    val gallery_preview_row_item_horizontal_padding: Dp = 16.dp,
    val gallery_preview_row_item_vertical_padding: Dp = 8.dp,
    val mediaSavePopupElevation: Dp = 4.dp,
    val mediaSavePopupCardPadding: Dp = 8.dp,
    val mediaSavePopupPaddingStartEnd: Dp = 16.dp,
    val mediaSavePopupPaddingTopBottom: Dp = 12.dp,

    // mentions
    val mention_suggested_sheet_height: Dp = 240.dp,
    val mention_suggested_user_padding: Dp = 8.dp,

    // switches
    val switchButtonCheckedTrackAlpha: Float = 0.5f,
    val switchButtonUnCheckedTrackAlpha: Float = 1f,

    // emoji keyboard
    val emojiKeyboardHeightPortrait: Dp = 300.dp,
    val emojiKeyboardHeightLandscape: Dp = 200.dp,
    val emojiIconWidth: Dp = 40.dp,
    val emojiSpacingHorizontal: Dp = 4.dp,
    val emojiSpacingVertical: Dp = 4.dp,
    val emojiVariantPopupSpacingHorizontal: Dp = 4.dp,
    val emojiVariantPopupSpacingVertical: Dp = 8.dp,
    /** In pixels: the popup outline is drawn on a Path. */
    val emojiVariantPopupCornerRadius: Float = 24f,
    /** In pixels, like [emojiVariantPopupCornerRadius]. */
    val emojiVariantSize: Float = 96f,
    val singleEmojiVariantLayoutWidth: Dp = 40.dp,
    val singleEmojiVariantLayoutHeight: Dp = 48.dp,
)

/** Phone screens (up to 600dp wide). */
val handsetDimension = VerizonDimens()

/** Screens wider than 600dp: larger media, avatars and keyboard. */
val sw600Dimension = VerizonDimens(
    avatar_size_extra_large = 96.dp,
    msg_bubble_image_width = 300.dp,
    msg_bubble_image_height = 300.dp,
    chat_image_bubble_width = 300.dp,
    chat_image_bubble_max_height = 400.dp,
    maxChatBubbleWidth = 0.6f,
    emojiKeyboardHeightPortrait = 360.dp,
    emojiKeyboardHeightLandscape = 260.dp,
)
