/*
 * Shows a popup with an emoji and its skin-tone variants, looked up in
 * VariantEmojis.emojiCodeMapVariants. EmojiVariantPopup builds the list with the base emoji first.
 * It gets position and size state from rememberEmojiVariantPopupState and draws a light gray shape
 * chosen by the sign of state.offset. It then hands layout to DisplayBoxContent. Tapping a variant
 * passes its string to onTextAdded and then closes the popup through setShowDialog(false).
 */
package com.pelvatix.messaging.ui.emojikeyboard.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.emojikeyboard.EmojiVariantPopupdata
import com.pelvatix.messaging.ui.emojikeyboard.data.VariantEmojis
import com.pelvatix.messaging.ui.emojikeyboard.state.rememberEmojiVariantPopupState
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

/**
 * Lays out the popup's emoji cells; skinToneEmojiList must hold at least one entry, since the
 * single-entry branch reads index 0.
 */
@Composable
fun DisplayBoxContent(
    offset: Dp,
    skinToneEmojiList: ArrayList<String>,
    setShowDialog: (Boolean) -> Unit,
    onTextAdded: (String) -> Unit
) {
    Column(verticalArrangement = Arrangement.Top) {
        // Inverted popup: leave space above the variants
        if (offset < 0.dp) {
            val textHeight = 46.dp
            // With textHeight 46dp this is 23dp, so the spacer is emojiVariantPopupSpacingVertical
            // plus 23dp tall.
            val centerHeight = textHeight / 2
            val totalHeight =
                VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical + centerHeight
            Spacer(
                modifier = Modifier
                    .height(totalHeight)
                    .fillMaxWidth()

            )
        }
        // Two or more entries go in a horizontally scrolling row; a list holding only the base
        // emoji is shown alone with start and top padding.
        if (skinToneEmojiList.size > 1) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = VZMClassicTheme.dimens.emojiVariantPopupSpacingHorizontal,
                        vertical = VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical
                    ),
                horizontalArrangement = Arrangement.spacedBy(VZMClassicTheme.dimens.emojiVariantPopupSpacingHorizontal)
            ) {
                // Items are addressed by index, so each click handler re-reads the same position
                // to get the emoji it inserts.
                items(skinToneEmojiList.size)
                { it ->
                    EmojiVariantView(skinToneEmojiList[it]) {
                        // The emoji is inserted before the popup is dismissed.
                        onTextAdded(skinToneEmojiList[it])
                        setShowDialog(false)
                    }
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = VZMClassicTheme.dimens.emojiVariantPopupSpacingHorizontal,
                        top = VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical
                    )
            ) {
                // Index 0 always exists here because EmojiVariantPopup adds emojiKey before any
                // variants.
                EmojiVariantView(skinToneEmojiList[0]) {
                    onTextAdded(skinToneEmojiList[0])
                    setShowDialog(false)
                }
            }
        }

    }
}

@Composable
fun EmojiVariantPopup(
    emojiKey: String,
    emojiVariantPopupdataFields: EmojiVariantPopupdata,
    setShowDialog: (Boolean) -> Unit = {},
    onTextAdded: (String) -> Unit = {}
) {
    // Null when the key has no variant entry; the popup then shows only the base emoji.
    val emojiList =
        VariantEmojis.emojiCodeMapVariants[emojiKey]
    if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(" chat.msg.emoji: emojiVariantPopupdataFields: $emojiVariantPopupdataFields")
    val skinToneEmojiList = arrayListOf<String>()
    // Putting the base emoji first keeps the list non-empty and makes it the first choice shown.
    skinToneEmojiList.add(emojiKey)
    if (emojiList != null && emojiList.isNotEmpty())
        skinToneEmojiList.addAll(emojiList)

    val context = LocalContext.current.applicationContext
    // The variant count is passed so the state can size and place the popup for that many cells.
    val state = rememberEmojiVariantPopupState(
        context,
        emojiVariantPopupdataFields,
        skinToneEmojiList.size
    )
    if (VZMLogger.IS_DEBUG_ENABLED) {
        VZMLogger.debug(" chat.msg.emoji: isFirstEmojiInRow: ${state.isFirstEmojiInRow} isLastEmojiInRow ${state.isLastEmojiInRow}")
    }
    val offset = state.offset
    val boxModifier = Modifier
        .fillMaxWidth()
        .offset(x = state.xOffset, y = state.yOffset)
    // A positive offset uses the EmojiVariantBox shape; zero or negative uses
    // EmojiInvertedVariantBox, matching the spacer DisplayBoxContent adds for negative offsets.
    Box(
        modifier = boxModifier.background(
            Color.LightGray,
            if (offset > 0.dp)
                EmojiVariantBox(
                    0f,
                    0f,
                    skinToneEmojiList.size,
                    state,
                    VZMClassicTheme.dimens.emojiVariantPopupCornerRadius
                )
            else
                EmojiInvertedVariantBox(
                    0f,
                    0f,
                    skinToneEmojiList.size,
                    state,
                    VZMClassicTheme.dimens.emojiVariantPopupCornerRadius
                )
        ),
        contentAlignment = Alignment.BottomCenter
    ) {
        DisplayBoxContent(offset, skinToneEmojiList, setShowDialog, onTextAdded)
    }
}
