package com.pelvatix.messaging.ui.components.composer.v2

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places the popup directly above its anchor, start-aligned with it; near the top of the window
 * it is clamped so it stays on screen.
 */
class AboveAnchorPopupPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        val x = if (layoutDirection == LayoutDirection.Ltr) anchorBounds.left
        else anchorBounds.right - popupContentSize.width
        return IntOffset(x.coerceAtLeast(0), (anchorBounds.top - popupContentSize.height).coerceAtLeast(0))
    }
}
