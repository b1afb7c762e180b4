/*
 * Renders the emoji keyboard: a lazy grid of emoji grouped under category headers, a row of
 * category tabs below it, and a popup of variants for a long-pressed emoji. EmojiGrid holds the
 * popup state. It bundles that state with its arguments and setters into
 * EmojiGridInternalDataFields, which EmojiGridLayout and EmojisGrid read, and they write changes
 * back through the setters. The grid's scroll state is shared with the tabs and feeds
 * getSelectedCategory, which maps the first visible item to a category through offsetIntoGrid.
 * getEmojiByCategory supplies the emoji list for each category index.
 */
package com.pelvatix.messaging.ui.emojikeyboard.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.emojikeyboard.EmojiGridInternalDataFields
import com.pelvatix.messaging.ui.emojikeyboard.EmojiVariantPopupdata
import com.pelvatix.messaging.ui.emojikeyboard.data.Emojis
import com.pelvatix.messaging.ui.emojikeyboard.data.TabItems
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * Header shown above each non-empty category; its color always comes from the light color set.
 */
@Composable
private fun CategoryTitle(@StringRes stringId: Int) {
    Text(
        text = stringResource(id = stringId),
        modifier = Modifier,
        color = VerizonColors.defaultLightColors().emoji_category_title,
        style = VZMCustomTypography.txtEmojiTitleType
    )
}

/**
 * State created here survives recomposition, but the data-fields object is rebuilt on every
 * recomposition from the current values. Children therefore see updates because each setter
 * triggers recomposition, not because they hold the states themselves.
 */
@Composable
fun EmojiGrid(
    modifier: Modifier,
    newEmojiFontSize: TextUnit,
    onEmojiClicked: (String) -> Unit = {},
    onDeletePressed: () -> Unit = {},
    favoriteEmojiList: List<String> = listOf(),
    emojiVariantInRecentsMap: Map<String, String> = emptyMap(),
    tabItems: List<TabItems> = listOf(),
    offsetIntoGrid: List<Int> = listOf(),
    gridHeight: Dp,
    emojiIconWidth: Dp,
    emojiSpacingHorizontal: Dp = 0.dp,
    emojiSpacingVertical: Dp = 0.dp,
    isPortrait: Boolean = true
) {
    // The same state object drives the grid, the category tabs and the selected-category tracking,
    // so tab selection and scrolling stay in step.
    val listState = rememberLazyGridState()

    if (VZMLogger.IS_DEBUG_ENABLED)
        VZMLogger.debug(
            "chat.msg.emoji: offsetIntoGrid is $offsetIntoGrid",
        )

    // Window coordinates of the long-pressed emoji as [x, y]. The popup is placed using these
    // together with the grid's own window position.
    val longClickedEmojiCoordinates = remember { mutableStateOf(IntArray(2)) }
    // Holds the base emoji key whose variants the popup lists, not the recents variant that may be
    // shown in the cell.
    val emojiValueForShowingVariants = remember { mutableStateOf("") }
    val showDialog = remember { mutableStateOf(false) }
    val scrollEnabled = remember { mutableStateOf(true) }
    // When this configuration value changes, for example on rotation, the effect below restarts
    // and jumps the grid back to its first item.
    val orientation = LocalConfiguration.current

    LaunchedEffect(orientation) {
        listState.scrollToItem(0)
    }

    // Opening the popup also clears scrollEnabled, and closing it sets it again. The dialog flag,
    // coordinates and emoji key are passed as plain values, so each change arrives through a fresh
    // data object.
    EmojiGridLayout(
        emojiGridIntrDataFields = EmojiGridInternalDataFields(
            newEmojiFontSize = newEmojiFontSize,
            modifier = modifier,
            emojiVariantInRecentsMap = emojiVariantInRecentsMap,
            tabItems = tabItems,
            favoriteEmojiList = favoriteEmojiList,
            offsetIntoGrid = offsetIntoGrid,
            isPortrait = isPortrait,
            gridHeight = gridHeight,
            emojiIconWidth = emojiIconWidth,
            emojiSpacingHorizontal = emojiSpacingHorizontal,
            emojiSpacingVertical = emojiSpacingVertical,
            showDialog = showDialog.value,
            longClickedEmojiCoordinates = longClickedEmojiCoordinates.value,
            emojiValueForShowingVariants = emojiValueForShowingVariants.value,
            listState = listState,
            onDeletePressed = onDeletePressed,
            onEmojiClicked = onEmojiClicked,
            setShowDialog = {
                showDialog.value = it
                scrollEnabled.value = !it
            },
            setLongClickedEmojiCoordinates = { arr ->
                longClickedEmojiCoordinates.value = arr
            },
            setEmojiValueForShowingVariants = { key ->
                emojiValueForShowingVariants.value = key
            }
        ))
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EmojiGridLayout(emojiGridIntrDataFields: EmojiGridInternalDataFields) {
    // Window position of the keyboard box, passed to the popup as the parent origin alongside the
    // emoji's own window coordinates.
    var gridYPosition = remember { mutableStateOf(0f) }
    var gridXPosition = remember { mutableStateOf(0f) }

    // The remember is keyed on the lists, so new lists rebuild the derived state. It recomputes
    // when firstVisibleItemIndex changes, and readers recompose only when the
    // resulting category changes.
    val selectedCategory = remember(
        emojiGridIntrDataFields.favoriteEmojiList,
        emojiGridIntrDataFields.offsetIntoGrid
    ) {
        derivedStateOf {
            getSelectedCategory(
                emojiGridIntrDataFields.listState.firstVisibleItemIndex,
                emojiGridIntrDataFields.favoriteEmojiList,
                emojiGridIntrDataFields.offsetIntoGrid
            )
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                if (emojiGridIntrDataFields.isPortrait) VZMClassicTheme.dimens.emojiKeyboardHeightPortrait
                else VZMClassicTheme.dimens.emojiKeyboardHeightLandscape
            )
            .onGloballyPositioned {
                // Updated on every global positioning change, so the parent origin follows any
                // move of the keyboard.
                gridYPosition.value = it.positionInWindow().y
                gridXPosition.value = it.positionInWindow().x
            }.pointerInteropFilter {
                // Any touch inside the keyboard closes the variant popup. Returning false leaves
                // the event unconsumed, so other handlers in the box still receive it.
                emojiGridIntrDataFields.setShowDialog(false)
                false
            },
        contentAlignment = Alignment.TopCenter
    ) {
        // BoxWithConstraints supplies maxWidth, which is passed to the popup as its width limit.
        EmojisGrid(selectedCategory.value, emojiGridIntrDataFields)

        // Choosing a variant sends it through onEmojiClicked and then closes the popup.
        if (emojiGridIntrDataFields.showDialog)
            EmojiVariantPopup(
                emojiKey = emojiGridIntrDataFields.emojiValueForShowingVariants,
                emojiVariantPopupdataFields = EmojiVariantPopupdata(
                    emojiClickedHorizontalStartPos = emojiGridIntrDataFields.longClickedEmojiCoordinates[0].toFloat(),
                    emojiClickedVerticalStartPos = emojiGridIntrDataFields.longClickedEmojiCoordinates[1].toFloat(),
                    parentHorizontalStartPos = gridXPosition.value,
                    parentVerticalStartPos = gridYPosition.value,
                    maxParentWidth = maxWidth),
                setShowDialog = {
                    emojiGridIntrDataFields.setShowDialog(it)
                },
                onTextAdded = { text ->
                    emojiGridIntrDataFields.onEmojiClicked(text)
                    emojiGridIntrDataFields.setShowDialog(false)
                }
            )
    }
}

@Composable
private fun EmojisGrid(selectedCategory: Int, emojiGridIntrDataFields: EmojiGridInternalDataFields) {
    Column(
        Modifier.padding(
            start = VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical,
            top = VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical,
            end = VZMClassicTheme.dimens.emojiVariantPopupSpacingVertical,
            bottom = 0.dp
        ),
        verticalArrangement = Arrangement.Top
    ) {
            // Adaptive columns fit as many emojiIconWidth cells per row as the width allows. The
            // fixed height leaves room in the Column for the tabs below.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(emojiGridIntrDataFields.emojiIconWidth),
                modifier = Modifier.height(emojiGridIntrDataFields.gridHeight),
                state = emojiGridIntrDataFields.listState,
                verticalArrangement = Arrangement.spacedBy(emojiGridIntrDataFields.emojiSpacingVertical),
                horizontalArrangement = Arrangement.spacedBy(emojiGridIntrDataFields.emojiSpacingHorizontal),
            ) {
                // The loop stops one short of tabItems.size, so the last tab gets no section.
                // Category i takes its header title from TabItems.values()[i], so that enum order
                // must line up with the indices in getEmojiByCategory.
                for (category in 0 until emojiGridIntrDataFields.tabItems.size - 1) {
                    val emojiList = getEmojiByCategory(category, emojiGridIntrDataFields.favoriteEmojiList)
                    // Empty categories get neither a header nor cells. So when favorites is empty
                    // the grid starts at category 1, which matches what getSelectedCategory
                    // returns for item 0.
                    if (emojiList.isNotEmpty()) {
                        // The header spans a full row and is keyed by its category index, while
                        // emoji cells use default positional keys.
                        item(key = category, span = {
                            GridItemSpan(maxLineSpan)
                        }) {
                            CategoryTitle(stringId = TabItems.values()[category].stringId)
                        }

                        items(emojiList.size) { emojiIndex ->
                            val keyEmoji = emojiList[emojiIndex]
                            // If recents stores a variant for this emoji, that variant is both
                            // shown and sent instead of the base emoji.
                            val emoji = if (emojiGridIntrDataFields.emojiVariantInRecentsMap.keys.contains(keyEmoji)) {
                                emojiGridIntrDataFields.emojiVariantInRecentsMap[keyEmoji]!!
                            } else keyEmoji

                            // A tap sends the displayed emoji, while a long press records the base
                            // key so the popup can list all of its variants.
                            EmojiView(
                                viewText = emoji,
                                newEmojiFontSize = emojiGridIntrDataFields.newEmojiFontSize,
                                onClicked = {
                                    emojiGridIntrDataFields.onEmojiClicked(emoji)
                                    emojiGridIntrDataFields.setShowDialog(false)
                                },
                                onLongPressed = { arr ->
                                    emojiGridIntrDataFields.setLongClickedEmojiCoordinates(arr)
                                    emojiGridIntrDataFields.setEmojiValueForShowingVariants(keyEmoji)
                                    if (VZMLogger.IS_DEBUG_ENABLED) {
                                        VZMLogger.debug("chat.msg.emoji: Long press clicked on Emoji value: $keyEmoji coord x: ${arr[0]} + coord y:  + ${arr[1]}")
                                    }
                                    emojiGridIntrDataFields.setShowDialog(
                                        true
                                    )
                                })
                        }
                    }
                }
            }

            // The tabs share listState and offsetIntoGrid with the grid and highlight the category
            // computed from its scroll position.
            EmojiCategoryTabs(
                modifier = emojiGridIntrDataFields.modifier,
                selectedCategory = selectedCategory,
                tabItems = emojiGridIntrDataFields.tabItems,
                onDeletePressed = emojiGridIntrDataFields.onDeletePressed,
                getStartingIndices = emojiGridIntrDataFields.offsetIntoGrid,
                listState = emojiGridIntrDataFields.listState
            )
    }
}


/**
 * Maps a section index to its emoji: 0 is the favorites list passed in, 1 to 7 are fixed maps in
 * values() order, and any other index, including 8, gives flags. Each call builds a new list from
 * the map values.
 */
private fun getEmojiByCategory(index: Int, favoriteEmojiList: List<String>): List<String> {
    return when (index) {
        0 -> favoriteEmojiList
        1 -> Emojis.emojiCodeMapEmotions.values.toList()
        2 -> Emojis.emojiCodeMapAnimals.values.toList()
        3 -> Emojis.emojiCodeMapFood.values.toList()
        4 -> Emojis.emojiCodeMapPlaces.values.toList()
        5 -> Emojis.emojiCodeMapActivities.values.toList()
        6 -> Emojis.emojiCodeMapObjects.values.toList()
        7 -> Emojis.emojiCodeMapSymbols.values.toList()
        else -> Emojis.emojiCodeMapFlags.values.toList()
    }
}

/**
 * Returns the category whose section holds the first visible grid item. offsetIntoGrid holds each
 * category's starting item index, and the search assumes those indices ascend.
 */
fun getSelectedCategory(
    firstVisibleItemIndex: Int,
    favoriteEmojiList: List<String>,
    offsetIntoGrid: List<Int>
): Int {
    if (firstVisibleItemIndex == 0) {
        // With no favorites the favorites section is not shown, so the grid starts at category 1
        return if (favoriteEmojiList.isEmpty()) {
            1
        } else {
            0
        }
    } else {
        val selectedCategoryIndex =
            offsetIntoGrid.indexOfFirst { firstVisibleItemIndex < it }

        // For example, with offsetIntoGrid [0, 10, 50] and first visible item 12, the first offset
        // above 12 is 50 at position 2, so the result is 1. If no offset exceeds the index,
        // indexOfFirst gives -1 and the result is -2.
        return selectedCategoryIndex - 1
    }
}
