/*
 * Shows a list of menu actions in a modal dialog. PopUpMenuDialog opens a Dialog holding an
 * optional header above a card, and passes each item to OptionMenuItem, which draws one clickable
 * row with a label and an icon. A click only forwards the chosen MenuItem to onMenuSelect, so
 * closing the dialog is left to the caller. MESSAGE_INFO rows appear only when
 * VZMLogger.IS_DEBUG_ENABLED is set, and dividers separate the rows that are visible.
 */
package com.pelvatix.messaging.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.model.MenuItem
import com.pelvatix.messaging.ui.model.MenuType
import com.pelvatix.messaging.ui.themes.VZMClassicTheme
import com.pelvatix.messaging.ui.themes.VZMCustomTypography
import com.pelvatix.messaging.ui.themes.VerizonColors

/**
 * One row: the label fills the spare width so the 24 dp icon sits at the end. A divider follows
 * unless this is the last visible row. The divider is emitted after the DropdownMenuItem into the
 * caller's Column, so it lies outside the row's padding.
 */
@Composable
private fun OptionMenuItem(
    modifier: Modifier = Modifier,
    item: MenuItem,
    isLastIndex: Boolean,
    onPopupMenuSelect: (MenuItem) -> Unit,
    style: TextStyle = VZMCustomTypography.popupItemRegular,
    color: Color = MaterialTheme.colors.onSurface
    ) {
    DropdownMenuItem(
        onClick = { onPopupMenuSelect(item)},
        modifier = modifier.testTag(stringResource(item.name))
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(item.name),
            color = when (item.menuType) {
                MenuType.DELETE_MESSAGE -> {
                    VerizonColors.defaultLightColors().text_color_error
                }
                else -> {
                    color
                }
            },
            style = style,
        )
        Image(
            painter = painterResource(item.imageResId),
            contentDescription = stringResource(item.name),
            modifier = Modifier
                .size(24.dp)
        )
    }
    if ( !isLastIndex) {
        Divider()
    }
}


@Composable
fun PopUpMenuDialog(
    modifier: Modifier = Modifier,
    menuItems: List<MenuItem>,
    shape: Shape = VZMClassicTheme.shapes.cardShape,
    elevation: Dp = 8.dp,
    onMenuSelect: (MenuItem) -> Unit,
    onDismiss: () -> Unit,
    headerContent: @Composable() () -> Unit = {}
) {
    // onDismiss runs on a back press or a tap outside the dialog; selecting an item does not
    // dismiss it.
    Dialog(
        onDismissRequest = onDismiss
    ) {
         Column(
             modifier = modifier,
             horizontalAlignment = Alignment.CenterHorizontally
         ){
             // The header is drawn above the card, centred horizontally, and is empty by default.
             headerContent()
             Card(
                 modifier = Modifier
                     .padding(start = 10.dp, end = 10.dp),
                 shape = shape,
                 elevation = elevation,
             ) {
                 Column(
                     verticalArrangement = Arrangement.Top
                 ) {
                     menuItems.forEachIndexed { index, item ->
                         val isLastIndex = index == menuItems.indexOfLast { it.menuType != MenuType.MESSAGE_INFO || VZMLogger.IS_DEBUG_ENABLED }
                         if(item.menuType == MenuType.MESSAGE_INFO) {
                             // Message info is only offered when debug logging is enabled
                             if (VZMLogger.IS_DEBUG_ENABLED) {
                                 OptionMenuItem(
                                     modifier = Modifier
                                         .padding(start = 7.dp, top = 4.dp, end = 7.dp, bottom = 4.dp),
                                     item = item,
                                     isLastIndex = isLastIndex,
                                     onPopupMenuSelect = onMenuSelect
                                 )
                             }
                         } else{
                             OptionMenuItem(
                                 modifier = Modifier
                                     .padding(start = 7.dp, top = 4.dp, end = 7.dp, bottom = 4.dp),
                                 item = item,
                                 isLastIndex = isLastIndex,
                                 onPopupMenuSelect = onMenuSelect
                             )
                         }

                     }
                 }
             }
         }
    }
}
