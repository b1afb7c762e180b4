/*
 * Places a popup of emoji variants relative to the keyboard's parent layout and finds where the
 * clicked emoji falls inside it. Layout sizes are turned into pixels once, at construction. The
 * getters mix those with the click and parent positions from emojiVariantPopupdataFields on every
 * read, so their results follow whatever that object holds.
 */
package com.pelvatix.messaging.ui.emojikeyboard.state

import android.content.Context
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.emojikeyboard.EmojiVariantPopupdata
import com.pelvatix.messaging.ui.emojikeyboard.convertDpToPixel
import com.pelvatix.messaging.ui.emojikeyboard.convertPixelsToDp

class EmojiVariantPopupState(
    val context: Context,
    val emojiVariantPopupdataFields: EmojiVariantPopupdata,
    val emojiListSize: Int = 0,
    val cornerRadius: Float = 0f,
    val heightEmojiVariantLayout: Dp = 0.dp,
    val widthEmojiVariantLayout: Dp = 0.dp,
    val emojiSpacingVertical: Dp = 0.dp,
    val emojiSize: Float = 0f,
) {
    val widthEmojiLayoutInPx = widthEmojiVariantLayout.value.convertDpToPixel(context)
    val heightEmojiLayoutInPx = heightEmojiVariantLayout.value.convertDpToPixel(context)
    /**
     * Horizontal gap is twice the vertical spacing, in pixels.
     */
    val emojiSpacingHorizontalInPx = (emojiSpacingVertical.value * 2).convertDpToPixel(context)
    val emojiSizeInPx = emojiSize.convertDpToPixel(context)

    /**
     * Box width in pixels: a gap before each emoji plus one trailing gap; for example, 100px
     * emojis, 20px gaps and 3 variants give 120*3+20 = 380.
     */
    val boxDim =
        (widthEmojiLayoutInPx + emojiSpacingHorizontalInPx) * emojiListSize + emojiSpacingHorizontalInPx

    val emojiClickedXPos: Float
        get() = if (emojiListSize > 1) {
            // True when a box starting at the parent's left edge would reach past the clicked
            // emoji's right edge.
            if (((boxDim + emojiVariantPopupdataFields.parentHorizontalStartPos) > (emojiVariantPopupdataFields.emojiClickedHorizontalStartPos + widthEmojiLayoutInPx))) {
                emojiVariantPopupdataFields.emojiClickedHorizontalStartPos - emojiVariantPopupdataFields.parentHorizontalStartPos
            } else {
                (boxDim - widthEmojiLayoutInPx) - cornerRadius
            }
        } else {
            ((boxDim / 2) - (widthEmojiLayoutInPx / 2)).toFloat() // single variant: centred in the box
        }

    val offsetYInDp =
        convertPixelsToDp(
            (emojiVariantPopupdataFields.parentVerticalStartPos - emojiVariantPopupdataFields.emojiClickedVerticalStartPos),
            context,
        )
    /**
     * Same as yOffset before its clamp.
     */
    val offset = -(offsetYInDp + heightEmojiVariantLayout)

    val xOffset: Dp
        get() = if (emojiListSize > 1) {
            if (((boxDim + emojiVariantPopupdataFields.parentHorizontalStartPos) > (emojiVariantPopupdataFields.emojiClickedHorizontalStartPos + widthEmojiLayoutInPx))) {
                0.dp
            } else {
                // Shift that puts the marker over the click: with the numbers above,
                // 500+100+radius-380 = 220+radius, and 220+radius plus 280-radius lands at 500.
                convertPixelsToDp(
                    (emojiVariantPopupdataFields.emojiClickedHorizontalStartPos - emojiVariantPopupdataFields.parentHorizontalStartPos + widthEmojiLayoutInPx + cornerRadius - boxDim),
                    context,
                )
            }
        } else {
            convertPixelsToDp(
                (
                    emojiVariantPopupdataFields.emojiClickedHorizontalStartPos + (widthEmojiLayoutInPx / 2) - (
                        boxDim / 2
                    ) - emojiVariantPopupdataFields.parentHorizontalStartPos
                    ),
                context,
            )
        }

    val yOffset: Dp
        get() = (-(offsetYInDp + heightEmojiVariantLayout)).let { if (it < 0.dp) -offsetYInDp else it }

    /**
     * Clicked emoji starts under 10dp from the parent's left edge.
     */
    val isFirstEmojiInRow: Boolean get() {
        return convertPixelsToDp(
            (emojiVariantPopupdataFields.emojiClickedHorizontalStartPos - emojiVariantPopupdataFields.parentHorizontalStartPos),
            context,
        ) < 10.dp
    }

    /**
     * Uses the absolute click position: less than 10dp remains after adding 36dp to it.
     */
    val isLastEmojiInRow: Boolean get() {
        return emojiVariantPopupdataFields.maxParentWidth - (36.dp + convertPixelsToDp(
            emojiVariantPopupdataFields.emojiClickedHorizontalStartPos,
            context,
        )) < 10.dp
    }
}
