package com.pelvatix.messaging.ui.components.contact

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Position provider for a standard dropdown
 *
 * @param contentOffset An [DpOffset] to be applied to the dropdown's top left corner
 * @param density The [Density], used to convert [contentOffset] into pixel values
 * @param onPositionCalculated A callback invoked when the position is calculated, receiving the
 *   anchor bounds and the resulting popup bounds.
 */
@Immutable
internal data class DropdownMenuPositionProvider(
    val contentOffset: DpOffset,
    val density: Density,
    val onPositionCalculated: (IntRect, IntRect) -> Unit = { _, _ -> },
) : PopupPositionProvider {

    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        // Applies only vertically. At density 2.0 this is 96px, so the popup must fit between 96
        // and windowHeight - 96.
        val margin = with(density) { 48.dp.roundToPx() }
        val x =
            with(density) {
                val xOffset = contentOffset.x.roundToPx()
                val startPosition = anchorBounds.left + xOffset
                // Used when the popup is wider than the window, since then no candidate fits.
                val endPosition = anchorBounds.right - xOffset - popupContentSize.width

                // First horizontal candidate that keeps the popup inside the window, else the end position
                (if (layoutDirection == LayoutDirection.Ltr) {
                        sequenceOf(startPosition, endPosition, windowSize.width - popupContentSize.width)
                    } else {
                        // Right-to-left tries end alignment first and falls back to the window's
                        // left edge.
                        sequenceOf(endPosition, startPosition, 0)
                    })
                    .firstOrNull { it in 0..(windowSize.width - popupContentSize.width) }
                    ?: endPosition
            }

        val y =
            with(density) {
                val yOffset = contentOffset.y.roundToPx()
                // Clamped so a popup below an anchor near the top edge still starts at the margin.
                val bottom = maxOf(anchorBounds.bottom + yOffset, margin)
                // Centres the popup on the anchor's top edge, not on the anchor itself.
                val center = anchorBounds.top - popupContentSize.height / 2
                val top = anchorBounds.top - yOffset - popupContentSize.height
                // First vertical candidate that fits within the window margins, else above the anchor
                sequenceOf(bottom, top, center, windowSize.height - popupContentSize.height - margin)
                    .firstOrNull {
                        // A popup taller than the window minus both margins matches no candidate,
                        // so it falls back above the anchor and may start off-screen.
                        it >= margin && it + popupContentSize.height <= windowSize.height - margin
                    } ?: top
            }

        onPositionCalculated(
            anchorBounds,
            IntRect(x, y, x + popupContentSize.width, y + popupContentSize.height),
        )
        return IntOffset(x, y)
    }
}
