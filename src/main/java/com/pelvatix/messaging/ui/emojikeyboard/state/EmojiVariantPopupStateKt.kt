/*
 * Composable factory for EmojiVariantPopupState that fills unset sizes from VZMClassicTheme.dimens
 * and keeps one instance across recompositions.
 */
@file:JvmName("EmojiVariantPopupStateKt")

package com.pelvatix.messaging.ui.emojikeyboard.state

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Dp
import com.pelvatix.messaging.ui.emojikeyboard.EmojiVariantPopupdata
import com.pelvatix.messaging.ui.themes.VZMClassicTheme

@Composable
fun rememberEmojiVariantPopupState(
    context: Context,
    emojiVariantPopupdataFields: EmojiVariantPopupdata,
    emojiListSize: Int = 0,
    cornerRadius: Float = VZMClassicTheme.dimens.emojiVariantPopupCornerRadius,
    heightEmojiVariantLayout: Dp = VZMClassicTheme.dimens.singleEmojiVariantLayoutHeight,
    widthEmojiVariantLayout: Dp = VZMClassicTheme.dimens.singleEmojiVariantLayoutWidth,
    emojiSpacingVertical: Dp = VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical,
    emojiSize: Float = VZMClassicTheme.dimens.emojiVariantSize,
): EmojiVariantPopupState {
    // Keyed on all eight arguments, so any changed value, including popup data that is not equal
    // to the last, builds a new state and redoes its pixel conversions; otherwise the cached
    // instance is returned as it is.
    return remember(
        context,
        emojiVariantPopupdataFields,
        emojiListSize,
        cornerRadius,
        heightEmojiVariantLayout,
        widthEmojiVariantLayout,
        emojiSpacingVertical,
        emojiSize,
    ) {
        EmojiVariantPopupState(
            context,
            emojiVariantPopupdataFields,
            emojiListSize,
            cornerRadius,
            heightEmojiVariantLayout,
            widthEmojiVariantLayout,
            emojiSpacingVertical,
            emojiSize,
        )
    }
}
