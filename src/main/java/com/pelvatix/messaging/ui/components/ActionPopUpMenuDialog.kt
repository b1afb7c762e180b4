/*
 * Shows a list of menu actions as a bottom sheet that opens fully expanded and holds two stacked
 * cards: the actions, then an optional cancel button. ActionPopUpMenuDialog builds the sheet and
 * passes each entry to ActionPopUpMenuItem, which draws one row and reports a tap through
 * onMenuSelect. Closing the dialog is left to the caller. The cancel button and the system back
 * press both end in onDismiss, and the back path first animates the sheet out of view.
 */
package com.pelvatix.messaging.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelvatix.messaging.sdk.ui.R
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import kotlinx.coroutines.launch

/**
 * The color argument tints only the action labels, while the cancel label always uses the theme's
 * primary color. onMenuSelect receives the tapped MenuItem and does not close the sheet by itself.
 */
@ExperimentalMaterialApi
@Composable
fun ActionPopUpMenuDialog(
    modifier: Modifier = Modifier,
    menuItems: List<MenuItem>,
    shape: Shape = VZMClassicTheme.shapes.cardShape,
    elevation: Dp = 8.dp,
    onMenuSelect: (MenuItem) -> Unit,
    showCancelButton: Boolean = true,
    onDismiss: () -> Unit,
    color: Color = MaterialTheme.colors.error,
) {
    val coroutineScope = rememberCoroutineScope()
    // The sheet rejects every state change, so it cannot be swiped away
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Expanded,
        confirmStateChange = { false }
    )

    // The layout's main content is empty, so only the sheet is drawn. Its transparent background
    // lets the cards' own shapes and the gap between them show.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = modifier,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Card(
                    shape = shape,
                    elevation = elevation
                ) {
                    Column {
                        // isLastIndex is true only for the final entry. With three items, only
                        // index 2 is last, so dividers appear under the first two. An empty list
                        // leaves the first card with no rows.
                        menuItems.forEachIndexed { index, menuItem ->
                            ActionPopUpMenuItem(
                                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
                                item = menuItem,
                                isLastIndex = index == menuItems.size - 1,
                                onPopupMenuSelect = onMenuSelect,
                                color = color
                            )
                        }
                    }
                }
                if (showCancelButton) {
                    Card(
                        modifier = Modifier.padding(top = 10.dp),
                        shape = VZMClassicTheme.shapes.cardShape,
                        backgroundColor = MaterialTheme.colors.onPrimary,
                        elevation = 0.dp
                    ) {

                        // Cancel only calls onDismiss and does not hide the sheet, so the sheet
                        // stays on screen until the caller stops composing this dialog.
                        TextButton(onClick = {
                            onDismiss()
                        }) {
                            Text(
                                text = stringResource(id = R.string.vzm_cancel),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                color = MaterialTheme.colors.primary,
                                textAlign = TextAlign.Center,
                                maxLines = 1,
                                style = VZMCustomTypography.popupMenuItemBold
                            )
                        }
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetBackgroundColor = Color.Transparent
    ) {
    }
    // hide() suspends until the hide animation ends, so onDismiss runs only after the sheet has
    // slid away.
    BackHandler {
        coroutineScope.launch {
            sheetState.hide()
            onDismiss()
        }
    }
}

/**
 * Draws one centered action row, with a divider under it unless it is the last one.
 */
@Composable
private fun ActionPopUpMenuItem(
    modifier: Modifier = Modifier,
    item: MenuItem,
    isLastIndex: Boolean,
    onPopupMenuSelect: (MenuItem) -> Unit,
    style: TextStyle = VZMCustomTypography.popupMenuItemNormal,
    color: Color = MaterialTheme.colors.error,
) {
    DropdownMenuItem(
        onClick = { onPopupMenuSelect(item) },
        modifier = modifier.testTag(stringResource(id = item.name))
    ) {
        Text(
            text = stringResource(id = item.name),
            modifier = Modifier.weight(1f),
            color = color,
            textAlign = TextAlign.Center,
            style = style
        )
    }
    if (isLastIndex.not()) {
        Divider()
    }
}
