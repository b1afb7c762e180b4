/*
 * Renders one settings row with a label on the left and a switch on the right, spread apart at a
 * fixed height, and an optional divider below. The switch shows the caller's checked value. A
 * toggle reaches toggleClickHandler with clicked = true and then onSwitchStateChanged. A new value
 * from the caller reaches toggleClickHandler with clicked = false.
 */
package com.ralnoren.ucaas.common.presentationlogic.profilesettings.settingsutil

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnDivider
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnSwitch
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography

/**
 * The switch keeps no state here, so a toggle only shows once the caller passes the new value
 * back. A caller that does so sees toggleClickHandler twice, for example (true, true) from the
 * switch and then (false, true) from the effect.
 */
@Composable
fun SwitchOptionItem(
    itemLabel: String,
    showDivider: Boolean = true,
    dividerStartIndent: Dp = ralnorenDimension.screenSideMargin,
    onSwitchStateChanged: (Boolean) -> Unit,
    rowBackground: Color = ralnorenColors.backgroundColor,
    checked: Boolean,
    toggleClickHandler: (clicked: Boolean, currentState: Boolean) -> Unit = { _, _ -> },
    onRowClick: () -> Unit = {}
) {
    // The state the item shows, reported as not clicked whenever the caller supplies a new value.
    LaunchedEffect(checked) { toggleClickHandler(false, checked) }

    // The default background is drawn outside the clickable area and rowBackground inside it, so a
    // custom rowBackground covers the default. onRowClick does nothing unless one is given.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.settingOptionsRowSize)
            .background(ralnorenColors.backgroundColor)
            .clickable(onClick = onRowClick)
            .background(rowBackground),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        BjnTextView(
            modifier = Modifier.wrapContentWidth()
                .wrapContentHeight()
                .padding(start = ralnorenDimension.screenSideMargin),
            style = ralnorenTypography.body1,
            text = itemLabel
        )
        // The label doubles as the switch's content description. The click is reported before the
        // caller's change callback runs.
        BjnSwitch(
            checked = checked,
            contentDescription = itemLabel,
            onSwitchStateChanged = {
                toggleClickHandler(true, it)
                onSwitchStateChanged(it)
            },
            modifier = Modifier.padding(
                end = ralnorenDimension.screenSideMargin
            )
        )
    }
    // The default indent equals the label's start padding, so the line begins under the text.
    if (showDivider) {
        BjnDivider(
            startIndent = dividerStartIndent
        )
    }
}
