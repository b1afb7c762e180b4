/*
 * Carries a tapped emoji's start coordinates plus its parent's start coordinates and maximum
 * width.
 */
package com.pelvatix.messaging.ui.emojikeyboard

import androidx.compose.ui.unit.Dp

data class EmojiVariantPopupdata(
    val emojiClickedHorizontalStartPos: Float,
    val emojiClickedVerticalStartPos: Float,
    val parentHorizontalStartPos: Float,
    val parentVerticalStartPos: Float,
    val maxParentWidth: Dp
)
