/*
 * Builds a Compose Shape outline for a popup in which a wide rounded box of variants sits above a
 * tab the width of the clicked emoji. createOutline takes the box's left and top from the
 * constructor. It takes the clicked emoji's x, the emoji size, the box width (boxDim) and the
 * layout height from the shared EmojiVariantPopupState. Here heightEmojiLayoutInPx is used as the
 * absolute y of the box's bottom, and the tab hangs one emoji size below it. The path goes around
 * the box's top, down its right side, in through an optional concave shoulder, around the tab, out
 * through the left shoulder, and then closes.
 */
package com.pelvatix.messaging.ui.emojikeyboard.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.emojikeyboard.state.EmojiVariantPopupState

/**
 * Takes the same inputs as EmojiInvertedVariantBox but draws the box above the tab instead of
 * below it.
 */
class EmojiVariantBox(
    private val startXPosOffset: Float,
    private val startYPosOffset: Float,
    private val numEmojistoDisply: Int,
    private val emojiVariantPopupState: EmojiVariantPopupState,
    private val cornerRadius: Float
) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // Converted to Float so it can be used directly as the y where the box ends and the tab
        // begins.
        val heightEmojiLayoutInPx: Float = emojiVariantPopupState.heightEmojiLayoutInPx.toFloat()
        val emojiClickedXPos = emojiVariantPopupState.emojiClickedXPos
        val emojiSizeInPx = emojiVariantPopupState.emojiSizeInPx

        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                    " chat.msg.emoji: startXPosOffset: $startXPosOffset" + "startYPosOffset: $startYPosOffset boxDim: ${emojiVariantPopupState.boxDim}" + "emojiclickedXOffset: $emojiClickedXPos")
        }

        // The box's left side lines up with the tab for the first emoji in a row and otherwise
        // starts at startXPosOffset; likewise, the right side ends at the tab's right edge for the
        // last emoji and otherwise at startXPosOffset + boxDim.
        val topleftX = if (emojiVariantPopupState.isFirstEmojiInRow) emojiClickedXPos else startXPosOffset
        val toprightX = if (emojiVariantPopupState.isLastEmojiInRow) {
            emojiClickedXPos +  emojiSizeInPx
        } else {
            startXPosOffset + emojiVariantPopupState.boxDim
        }

        // The outline begins with the box's top-left arc, so the final close returns to topleftX
        // one radius below startYPosOffset.
        var path = Path()
        // top left
        path.arcTo(
            Rect(
                left = topleftX,
                top = startYPosOffset,
                right = topleftX + 2f * cornerRadius,
                bottom = startYPosOffset + 2f * cornerRadius
            ),
            180f,
            90f,
            false
        )   // top edge
        // The top edge stops one radius short of toprightX so that the top-right arc, whose
        // bounding square ends at toprightX, joins it without a step.
        path.lineTo(
            toprightX - cornerRadius,
            startYPosOffset
        )

        // top right
        path.arcTo(
            Rect(
                left = toprightX - 2f * cornerRadius,
                top = startYPosOffset,
                right = toprightX,
                bottom = startYPosOffset + 2f * cornerRadius
            ),
            270f,
            90f,
            false
        )

        // right edge
        path.lineTo(
            toprightX,
            heightEmojiLayoutInPx - cornerRadius
        )
        // The right shoulder is drawn only when the box extends more than two radii past the tab's
        // right side and more than one emoji is shown. With boxDim 300, startXPosOffset 0,
        // emojiClickedXPos 240, emojiSizeInPx 50 and radius 8, the gap is 10, so the side instead
        // drops straight to one radius below the box's bottom.
        if (((emojiVariantPopupState.boxDim + startXPosOffset) - (emojiClickedXPos +  emojiSizeInPx)) > 2 * cornerRadius && numEmojistoDisply > 1) {
            // bottom right radius
            path.arcTo(
                Rect(
                    left = emojiVariantPopupState.boxDim + startXPosOffset - 2f * cornerRadius,
                    top = heightEmojiLayoutInPx - 2f * cornerRadius,
                    right = emojiVariantPopupState.boxDim + startXPosOffset,
                    bottom = heightEmojiLayoutInPx
                ),
                0f,
                90f,
                false
            )   // bottom edge
            // The bottom edge runs leftward and stops one radius past the tab's right side, where
            // the concave arc below begins.
            path.lineTo(
                cornerRadius + (emojiClickedXPos +  emojiSizeInPx),
                 heightEmojiLayoutInPx
            )   // botom left radius
            // Sweeping -90 degrees from the top of a square that lies outside the tab bends the
            // edge inward, ending on the tab's right side one radius below the box.
            path.arcTo(
                Rect(
                    left = (emojiClickedXPos +  emojiSizeInPx),
                    top = heightEmojiLayoutInPx,
                    right = (emojiClickedXPos +  emojiSizeInPx) + 2f * cornerRadius,
                    bottom = heightEmojiLayoutInPx + 2f * cornerRadius
                ),
                270f,
                -90f,
                false
            )
        } else {
            // right edge
            path.lineTo(
                (emojiClickedXPos +  emojiSizeInPx),
                 heightEmojiLayoutInPx + cornerRadius
            )
        }

        // right edge
        path.lineTo(
            emojiClickedXPos  +  emojiSizeInPx,
            heightEmojiLayoutInPx+ emojiSizeInPx
        )

        // bottom right radius
        path.arcTo(
            rect = Rect(
                left = emojiClickedXPos + emojiSizeInPx - 2f * cornerRadius,
                top = heightEmojiLayoutInPx + emojiSizeInPx - 2f * cornerRadius,
                right = emojiClickedXPos + emojiSizeInPx,
                bottom = heightEmojiLayoutInPx + emojiSizeInPx
            ),
            startAngleDegrees = 0.0f,
            sweepAngleDegrees = 90.0f,
            forceMoveTo = false
        )

        // bottom edge
        path.lineTo(
            emojiClickedXPos ,
            heightEmojiLayoutInPx + emojiSizeInPx
        )

        // bottom   left radius
        path.arcTo(
            rect = Rect(
                left = emojiClickedXPos,
                top = heightEmojiLayoutInPx + emojiSizeInPx - 2f * cornerRadius,
                right = emojiClickedXPos  + 2f * cornerRadius,
                bottom = heightEmojiLayoutInPx + emojiSizeInPx
            ),
            startAngleDegrees = 90.0f,
            sweepAngleDegrees = 90.0f,
            forceMoveTo = false
        )

        // left edge
        path.lineTo(
            emojiClickedXPos,
            heightEmojiLayoutInPx +  cornerRadius
        )

        // The left shoulder mirrors the right one and needs more than two radii between
        // startXPosOffset and the tab, plus more than one emoji. Otherwise the tab's side rises
        // straight to topleftX, one radius above the box's bottom.
        if (((emojiClickedXPos) - startXPosOffset) > 2 * cornerRadius && numEmojistoDisply > 1) {
            // bottom left  radius
            path.arcTo(
                Rect(
                    left = emojiClickedXPos - 2f * cornerRadius,
                    top = heightEmojiLayoutInPx,
                    right = emojiClickedXPos,
                    bottom = heightEmojiLayoutInPx + 2f * cornerRadius
                ),
               0f,
               -90f,
                false
            )   // bottom edge
            // The edge stops one radius from the box's left end so that the following corner arc
            // meets it.
            path.lineTo(
                startXPosOffset + cornerRadius,
                heightEmojiLayoutInPx
            )   // bottom left radius
            // This arc turns from the bottom edge up the box's left side and ends one radius above
            // the box's bottom.
            path.arcTo(
                Rect(
                    left = startXPosOffset,
                    top = heightEmojiLayoutInPx - (2f * cornerRadius),
                    right = startXPosOffset + 2f * cornerRadius,
                    bottom = heightEmojiLayoutInPx
                ),
                90f,
                90f,
                false
            )
        } else {
            // left edge
            path.lineTo(
                topleftX,
                (heightEmojiLayoutInPx  - cornerRadius)
            )
        }

        // Closing the path draws the box's left side up to the point where the first arc began.
        path.close()

        return Outline.Generic(path)
    }
}
