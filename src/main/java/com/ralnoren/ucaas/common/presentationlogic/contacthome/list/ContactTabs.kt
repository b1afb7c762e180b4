/*
 * Draws a horizontal bar of contact-screen tabs, one per ContactScreenTabs constant, and reports
 * clicks through a callback. ContactTabBar builds the full-width white strip and passes the enum's
 * values to TabRow. TabRow compares each tab with tabSelected and renders a TabRowItem for it. The
 * selection is not stored here: callers hold the selected tab and must recompose with a new
 * tabSelected for the highlight to move.
 */
package com.ralnoren.ucaas.common.presentationlogic.contacthome.list

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

import com.ralnoren.ucaas.common.presentationlogic.contacthome.ContactScreenTabs
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ralnorenTypography
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.shapes
import com.ralnoren.ucaas.common.theme.subtitle3
import com.ralnoren.ucaas.common.theme.textColor

@Composable
fun ContactTabBar(
    tabSelected: ContactScreenTabs,
    onTabSelected: (ContactScreenTabs) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.tabBarHeight)
            .background(Color.White)
            .padding(start = ralnorenDimension.tabBarPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs appear in the enum's declaration order, and CenterVertically overrides the outer
        // Row's Top alignment for this child only.
        TabRow(tabs = ContactScreenTabs.values().toList(), modifier = Modifier.align(Alignment.CenterVertically),tabSelected = tabSelected,onTabSelected=onTabSelected)
    }
}

@Composable
fun TabRow(
    tabs: List<ContactScreenTabs>,
    modifier: Modifier = Modifier,
    tabSelected: ContactScreenTabs,
    onTabSelected: (ContactScreenTabs) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (tab in tabs) {
            // Exactly one item is marked selected when tabSelected is one of tabs; for example,
            // with tabs A and B and tabSelected B, only B is highlighted.
            val selected = (tabSelected == tab)
            // The item gets the currently selected tab; the click callback ignores it and selects this row's tab.
            TabRowItem(tab = tabSelected, text = tab.name, selected = selected, onTabSelected =  { onTabSelected(tab) })

        }
    }
}

@Composable
fun TabRowItem(tab: ContactScreenTabs, text: String, selected: Boolean, onTabSelected: (ContactScreenTabs) -> Unit) {
    Row(modifier = Modifier.padding(end = ralnorenDimension.tabItemPadding), horizontalArrangement = Arrangement.Start) {
        // Unselected tabs get a transparent surface and the no-elevation dimension, so only the
        // selected tab shows a filled, raised shape in the call-to-action color.
        val color = if (selected) ralnorenColors.ctaTextColor else Color.Transparent
        val contentColor = if (selected) Color.White else ralnorenColors.textColor
        val shape = shapes.large
        val elevation = if (selected) ralnorenDimension.tabBarRowItemElevation else ralnorenDimension.tabBarRowItemNoElevation
        Surface(
            shape = shape,
            color = color,
            contentColor = contentColor,
            elevation = elevation
        ) {
            // Remembered so the same interaction source, and any press in progress, survives
            // recomposition.
            val source = remember { MutableInteractionSource() }
            // An unbounded ripple can draw beyond the tab's shape, and Color.Unspecified lets the
            // ripple theme choose its color.
            val indication = rememberRipple(
                bounded = false,
                color = Color.Unspecified
            )
            // Role.Tab and the selected state are exposed to accessibility services as well as to
            // the visuals.
            val tabSelectable = Modifier.selectable(
                selected = selected,
                interactionSource = source,
                indication = indication,
                role = Role.Tab,
                onClick = { onTabSelected(tab)}
            )
            // Padding comes before the selectable modifier, so the padded margin lies outside the
            // clickable area.
            Box(
                modifier = Modifier
                    .padding(ralnorenDimension.tabBarBoxPadding)
                    .then(tabSelectable)
            ) {
                // The label is the raw enum constant name; selected text switches to white and
                // subtitle1, matching the surface's content color.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = ralnorenDimension.tabBarTextPadding, end = ralnorenDimension.tabBarTextPadding),
                    color = if (selected) Color.White else ralnorenColors.textColor,
                    style = if (selected) ralnorenTypography.subtitle1 else ralnorenTypography.subtitle3
                )
            }

        }
    }
}
