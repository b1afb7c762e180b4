package com.pelvatix.messaging.ui.emojikeyboard

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.ui.emojikeyboard.data.TabItems

/**
 * copy() is shallow, so the map and lists are shared between copies. equals() compares
 * longClickedEmojiCoordinates by array identity, not contents. Dialog and variant state change
 * only through the setter callbacks.
 */
internal data class EmojiGridInternalDataFields(
    val modifier: Modifier,
    val newEmojiFontSize: TextUnit,
    val emojiVariantInRecentsMap: Map<String, String>,
    val tabItems: List<TabItems>,
    val favoriteEmojiList: List<String>,
    val offsetIntoGrid: List<Int>,
    val isPortrait: Boolean = true,
    val gridHeight: Dp,
    val emojiIconWidth: Dp,
    val emojiSpacingHorizontal: Dp = 0.dp,
    val emojiSpacingVertical: Dp = 0.dp,
    val showDialog: Boolean,
    val longClickedEmojiCoordinates: IntArray,
    val emojiValueForShowingVariants: String,
    val listState: LazyGridState,
    val onDeletePressed: () -> Unit,
    val onEmojiClicked: (String) -> Unit,
    val setShowDialog: (Boolean) -> Unit,
    val setLongClickedEmojiCoordinates: (IntArray) -> Unit,
    val setEmojiValueForShowingVariants: (String) -> Unit,
)
