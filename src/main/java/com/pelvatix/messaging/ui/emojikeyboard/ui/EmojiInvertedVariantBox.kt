/*
 * Builds a Compose Shape outline for a popup whose top is a tab the width of the clicked emoji and
 * whose lower part is a wider rounded box that holds the variants. createOutline reads several
 * values from the shared EmojiVariantPopupState: the clicked emoji's x position, the emoji size,
 * the box width (boxDim) and the layout height. The constructor supplies the box's left and top
 * offsets, the corner radius and the number of emojis to show. The code traces one path: around
 * the tab's top, down its right side, then out along a concave shoulder to the box's right end
 * when there is room. It then goes around the box, back along the left shoulder, and up the tab's
 * left side before closing.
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
 * The shape keeps no state of its own, and createOutline reads every coordinate either from the
 * constructor values or from emojiVariantPopupState, so that state must be filled in before the
 * shape is drawn.
 */
class EmojiInvertedVariantBox(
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

        // The layout height is converted to Float for the path math and is added below the tab's
        // bottom (startYPosOffset + emojiSizeInPx), so here it acts as the height of the variant
        // box rather than an absolute y.
        var heightEmojiLayoutInPx: Float = emojiVariantPopupState.heightEmojiLayoutInPx.toFloat()
        val emojiClickedXPos = emojiVariantPopupState.emojiClickedXPos
        val emojiSizeInPx = emojiVariantPopupState.emojiSizeInPx

        // The debug message is only built when debugging is enabled, so the string concatenation
        // costs nothing otherwise.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                    " chat.msg.emoji: startXPosOffset: $startXPosOffset" + "startYPosOffset: $startYPosOffset emojiVariantPopupState.boxDim: ${emojiVariantPopupState.boxDim}" + "emojiclickedXOffset: $emojiClickedXPos")
        }

        // For the first emoji in a row, the box's left side lines up with the tab at
        // emojiClickedXPos instead of starting at startXPosOffset.
        val topleftX =
                if (emojiVariantPopupState.isFirstEmojiInRow) emojiClickedXPos else startXPosOffset
        // For the last emoji in a row, the box's right side stops at the tab's right edge;
        // otherwise it is startXPosOffset + boxDim, so an offset of 0 and a boxDim of 300 give
        // 300.
        val toprightX = if (emojiVariantPopupState.isLastEmojiInRow) {
            emojiClickedXPos + emojiSizeInPx
        } else {
            startXPosOffset + emojiVariantPopupState.boxDim
        }

        // The outline begins with the tab's top-left arc, which starts one radius below
        // startYPosOffset at emojiClickedXPos; that point is also where close() returns.
        var path = Path()
// top left
        path.arcTo(
                rect = Rect(
                        left = emojiClickedXPos,
                        top = startYPosOffset,
                        right = emojiClickedXPos + 2f * cornerRadius,
                        bottom = startYPosOffset + 2f * cornerRadius
                ),
                startAngleDegrees = 180.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
        )

        // top edge
        path.lineTo(emojiClickedXPos + emojiSizeInPx - cornerRadius, startYPosOffset)

        // top right corner
        path.arcTo(
                rect = Rect(
                        left = emojiClickedXPos + emojiSizeInPx - 2f * cornerRadius,
                        top = startYPosOffset,
                        right = emojiClickedXPos + emojiSizeInPx,
                        bottom = startYPosOffset + 2f * cornerRadius
                ),
                startAngleDegrees = 270.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
        )

        // right edge
        path.lineTo(
                emojiClickedXPos + emojiSizeInPx,
                startYPosOffset + emojiSizeInPx - cornerRadius
        )

        // A concave shoulder joining the tab to the box's right end is drawn only when the gap
        // between them is more than two radii and more than one emoji is shown. With
        // startXPosOffset 0, boxDim 300, emojiClickedXPos 100, emojiSizeInPx 50 and cornerRadius
        // 8, the gap is 150, which is more than 16, so the shoulder is drawn. Otherwise the tab's
        // side runs straight to toprightX, one radius below the tab's bottom.
        if ((startXPosOffset + emojiVariantPopupState.boxDim - (emojiClickedXPos + emojiSizeInPx)) > 2 * cornerRadius && numEmojistoDisply > 1) {

            // bottom right corner
            path.arcTo(
                    rect = Rect(
                            left = emojiClickedXPos + emojiSizeInPx,
                            top = startYPosOffset + emojiSizeInPx - 2f * cornerRadius,
                            right = emojiClickedXPos + emojiSizeInPx + 2f * cornerRadius,
                            bottom = startYPosOffset + emojiSizeInPx
                    ),
                    startAngleDegrees = 180.0f,
                    sweepAngleDegrees = -90.0f,
                    forceMoveTo = false
            )

            // bottom edge
            path.lineTo(
                    startXPosOffset + emojiVariantPopupState.boxDim - cornerRadius,
                    startYPosOffset + emojiSizeInPx
            )

            // bottom  right corner
            path.arcTo(
                    rect = Rect(
                            left = startXPosOffset + emojiVariantPopupState.boxDim - 2f * cornerRadius,
                            top = startYPosOffset + emojiSizeInPx,
                            right = startXPosOffset + emojiVariantPopupState.boxDim,
                            bottom =
                            startYPosOffset + emojiSizeInPx + 2f * cornerRadius
                    ),
                    startAngleDegrees = 270.0f,
                    sweepAngleDegrees = 90.0f,
                    forceMoveTo = false
            )
        } else {
            // right edge
            path.lineTo(
                    toprightX,
                    startYPosOffset + emojiSizeInPx + cornerRadius
            )
        }

        // right edge
        path.lineTo(
                toprightX,
                startYPosOffset + emojiSizeInPx + heightEmojiLayoutInPx
        )

        // bottom right corner
        path.arcTo(
                rect = Rect(
                        left = toprightX - 2f * cornerRadius,
                        top = startYPosOffset + emojiSizeInPx + (
                                heightEmojiLayoutInPx) - 2f * cornerRadius,
                        right = toprightX,
                        bottom = startYPosOffset + emojiSizeInPx + heightEmojiLayoutInPx
                ),
                startAngleDegrees = 0.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
        )

        // bottom edge
        path.lineTo(topleftX, startYPosOffset + emojiSizeInPx + heightEmojiLayoutInPx)

        // bottom  left radius
        path.arcTo(
                rect = Rect(
                        left = topleftX,
                        top = startYPosOffset + emojiSizeInPx + (heightEmojiLayoutInPx) - 2f * cornerRadius,
                        right = topleftX + 2f * cornerRadius,
                        bottom = startYPosOffset + emojiSizeInPx + heightEmojiLayoutInPx
                ),
                startAngleDegrees = 90.0f,
                sweepAngleDegrees = 90.0f,
                forceMoveTo = false
        )

        // left edge
        path.lineTo(topleftX, startYPosOffset + emojiSizeInPx + cornerRadius)

        // The left shoulder mirrors the right one and needs more than two radii between
        // startXPosOffset and the tab's left side, plus more than one emoji. With emojiClickedXPos
        // 10, startXPosOffset 0 and radius 8, the gap of 10 fails the test, so the edge runs
        // straight to the tab's left side instead.
        if ((emojiClickedXPos - startXPosOffset) > 2 * cornerRadius && numEmojistoDisply > 1) {
            // bottom left  corner
            path.arcTo(
                    rect = Rect(
                            left = startXPosOffset,
                            top = startYPosOffset + emojiSizeInPx,
                            right = startXPosOffset + 2f * cornerRadius,
                            bottom = startYPosOffset + emojiSizeInPx + 2f * cornerRadius
                    ),
                    startAngleDegrees = 180.0f,
                    sweepAngleDegrees = 90.0f,
                    forceMoveTo = false
            )

            // bottom  edge
            path.lineTo(emojiClickedXPos - cornerRadius, startYPosOffset + emojiSizeInPx)

            // bottom  right corner
            path.arcTo(
                    rect = Rect(
                            left = emojiClickedXPos - 2f * cornerRadius,
                            top = startYPosOffset + emojiSizeInPx - 2f * cornerRadius,
                            right =  emojiClickedXPos,
                            bottom = startYPosOffset + emojiSizeInPx
                    ),
                    startAngleDegrees = 90.0f,
                    sweepAngleDegrees = -90.0f,
                    forceMoveTo = false
            )
        } else {
            // left edge
            path.lineTo(
                    emojiClickedXPos,
                    startYPosOffset + emojiSizeInPx - cornerRadius
            )
        }

        // left edge
        path.lineTo(emojiClickedXPos, startYPosOffset)

        // Closing the path joins the tab's left side back to the start of the first arc, which
        // completes the shape.
        path.close()
        // The path is returned as a generic outline because the shape is neither a plain rectangle
        // nor a single rounded rectangle.
        return Outline.Generic(path)
    }
}
