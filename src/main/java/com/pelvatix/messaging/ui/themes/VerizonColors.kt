/*
 * Defines the messaging UI's Compose color palette, one field per themed element such as bubbles,
 * switches, badges and warnings. Every field has a default, so the companion presets override only
 * a few fields and inherit the rest.
 */
package com.pelvatix.messaging.ui.themes

import androidx.compose.ui.graphics.Color

/**
 * Colors are 0xAARRGGBB longs: the first byte is alpha, so chat_item_bg_color (alpha 00) is fully
 * transparent and bg_gif_search (alpha 0x1F, 31/255) is about 12% opaque. As a data class, copy()
 * can change one color and keep the others.
 */
data class VerizonColors(
  val border_color: Color = Color(0xFFCBD2DA),
  val msg_bubble_border_color: Color = Color(0xFFCBD2DA),
  val msg_bubble_text_color: Color = Color(0xFFF2F3F5),
  val attachment_non_media_preview_bg: Color = Color(0xFFCBD2DA),
  val audio_recorder_preview_color: Color = Color(0xFF0D62C5),
  val audio_recorder_recording_preview_color: Color = Color(0xFF4D4D4D),
  val bg_inbound_msg_bubble: Color = Color(0xFFF2F3F5),
  val bg_vcard_attachment_preview: Color = Color(0xFFF2F3F5),
  val bg_emoji_keyboard: Color = Color(0xEDFAFAFA),
  val emoji_category_title: Color = Color(0x993C3C43),
  val bg_channel_details: Color = Color(0xFFF6F8FA),
  val text_orange: Color = Color(0xFFC85200),
  val bg_typing_indicator_box: Color = Color(0xFFFBFBFC),
  val media_progress_color: Color = Color(0xFF297C45),
  val bg_gif_search: Color = Color(0x1F767680),
  val gif_search_cancel_text_color: Color = Color(0xFF0D62C5),
  val image_selection_exceed_warning_text: Color = Color(0xC8C85200),
  val image_selection_exceed_warning_bg: Color = Color(0x33C85200),
  val highlight_selected_chat_item_bg_color: Color = Color(0xFFFFB633),
  val chat_item_bg_color: Color = Color(0x00_000000),
  val unread_count_bg_color: Color = Color(0xFFE01E5A),
  val failed_color: Color = Color(0xFFFE3A68),
  val bg_disabled_msg_alert: Color = Color(0xFFF6F8FA),
  val primary_btn_bg_color: Color = Color(0xFF0D62C5),
  val composer_btn_select: Color = Color(0x203C3C43),
  val bubble_bg_color: Color = Color(0xFF0D62C5),
  val text_color_error: Color = Color(0xFFE01E5A),
  val checked_thumb_color: Color = Color(0xFF297C45),
  val checked_track_color: Color = Color(0xFF297C45),
  val un_checked_thumb_color: Color = Color(0xFFCBD2DA),
  val un_checked_track_color: Color = Color(0xFFF2F3F5),
  val participant_count_bg: Color = Color(0xFFCBD2DA),
  val participant_count_text_color: Color = Color(0xFF4A4A4A)
)
{
  companion object {
    /**
     * Differs from the no-argument constructor only in msg_bubble_text_color (0xFF4A4A4A) and
     * attachment_non_media_preview_bg (Color.LightGray). The other four values passed here equal
     * the defaults.
     */
    fun defaultLightColors() = VerizonColors(
      border_color = Color(0xFFCBD2DA),
      msg_bubble_border_color = Color(0xFFCBD2DA),
      msg_bubble_text_color = Color(0xFF4A4A4A),
      attachment_non_media_preview_bg = Color.LightGray,
      audio_recorder_preview_color = Color(0xFF0D62C5),
      bg_inbound_msg_bubble = Color(0xFFF2F3F5)
    )

    /**
     * Of the four fields passed, only msg_bubble_text_color differs from its default. Every other
     * color, including all backgrounds, comes from the constructor defaults.
     */
    fun defaultDarkColors() = VerizonColors(
      border_color = Color(0xFFCBD2DA),
      msg_bubble_border_color = Color(0xFFCBD2DA),
      msg_bubble_text_color = Color(0xFF4A4A4A),
      bg_inbound_msg_bubble = Color(0xFFF2F3F5)
    )
  }
}
