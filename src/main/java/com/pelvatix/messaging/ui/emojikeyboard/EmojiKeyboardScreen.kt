/*
 * Renders the emoji keyboard: it collects recents, variant swaps, tabs and grid starting indices
 * from a Koin-provided EmojiViewModel as Compose state and passes them to EmojiGrid, along with a
 * font size and grid height computed here. Emoji taps and delete presses go straight to the
 * caller's callbacks. computeGridHeight sizes the grid from orientation, icon width and spacing.
 */
package com.pelvatix.messaging.ui.emojikeyboard

import android.content.res.Configuration
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.emojikeyboard.data.TabItems
import com.pelvatix.messaging.ui.emojikeyboard.ui.EmojiGrid
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VerizonColors
import org.koin.androidx.compose.koinViewModel

@Composable
fun EmojiKeyboardScreen(
    modifier: Modifier,
    onTextAdded: (String) -> Unit,
    onDeletePressed: () -> Unit,
    emojiViewModel: EmojiViewModel = koinViewModel(),
    emojiIconWidth: Dp = VZMClassicTheme.dimens.emojiIconWidth,
    emojiSpacingHorizontal: Dp = VZMClassicTheme.dimens.emojiSpacingHorizontal,
) {
    // Collect data for emoji grid
    val recentEmojis by emojiViewModel.recentEmojisFlow.collectAsState()
    // Each StateFlow value is collected as Compose state, so every new emission recomposes the
    // grid with it.
    val variantMap by emojiViewModel.emojisMapToSwapInGrid.collectAsState()
    val tabItems by emojiViewModel.tabList.collectAsState()
    val offsetIntoGrid by emojiViewModel.emojiGridStartingIndices.collectAsState()


    val emojiDescription = stringResource(R.string.vzm_emoji_selector_desc)

    // Emoji font size of 22sp, adjusted by the user's font scale
    val density = LocalDensity.current
    val newEmojiFontSize by remember {
        // Dividing by fontScale cancels the system scaling that sp applies. For example, at
        // fontScale 1.5 this yields about 14.67sp, which renders like 22sp at scale 1. The
        // remember has no keys, so the value from the first composition stays.
        derivedStateOf { (1.sp.value * (22.sp.value / density.fontScale)).sp }
    }

    // Orientation is read once and remembered
    val configuration = LocalConfiguration.current
    var isPortrait by remember { mutableStateOf(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) }

    // Extra space added on top of the computed grid height
    val gridHeight by remember {
        // Recomputes when isPortrait changes. With 40dp icons and 8dp spacing, portrait gives 40*5
        // + 8*4 + 22 = 254dp and landscape gives 40*2 + 8 + 22 = 110dp.
        derivedStateOf {
            computeGridHeight(isPortrait, emojiIconWidth, emojiSpacingHorizontal) +
                22.dp
        }
    }

    // The content description is set on the Surface through a fresh Modifier, while the caller's
    // modifier goes to EmojiGrid.
    Surface(
        modifier =
        Modifier.semantics {
            contentDescription = emojiDescription
        },
        color = VerizonColors.defaultLightColors().bg_emoji_keyboard
    ) {
        EmojiGrid(
            modifier = modifier,
            newEmojiFontSize,
            onEmojiClicked = { emoji -> onTextAdded(emoji) },
            onDeletePressed = onDeletePressed,
            recentEmojis,
            variantMap,
            tabItems,
            offsetIntoGrid,
            gridHeight,
            emojiIconWidth,
            emojiSpacingHorizontal,
            VZMClassicTheme.dimens.emojiSpacingVertical,
            isPortrait = isPortrait,
        )
    }
}

private fun computeGridHeight(
    portrait: Boolean,
    emojiIconWidth: Dp,
    emojiSpacingHorizontal: Dp
): Dp {
    // The horizontal spacing also serves as the gap between rows, with one gap fewer than the row
    // count.
    return if (portrait) {
        // 5 rows
        emojiIconWidth * 5 + emojiSpacingHorizontal * 4
    } else {
        // 2 rows
        emojiIconWidth * 2 + emojiSpacingHorizontal * 1
    }
}
