/*
 * Draws the call-log tab bar: one pill-shaped tab per CallLogTabs value, followed by a menu slot
 * supplied by the caller. CallTabBar lays out the strip, TabRow turns each tab into a TabRowItem
 * and routes its clicks to onTabSelected, and TabRowItem draws the pill and the optional voicemail
 * dot. No selection state is held here, so the caller must feed its own onTabSelected result back
 * in as tabSelected for the highlight to move.
 */
package com.ralnoren.ucaas.calling.logs.base

import androidx.compose.foundation.Image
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
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp

import com.ralnoren.ucaas.calling.R
import com.ralnoren.ucaas.calling_core.model.CallLogTabs
import com.ralnoren.ucaas.common.presentationlogic.composecomponent.BjnTextView
import com.ralnoren.ucaas.common.theme.backgroundColor
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.shapes
import com.ralnoren.ucaas.common.theme.textColor

@Composable
fun CallTabBar(
    tabSelected: CallLogTabs,
    onTabSelected: (CallLogTabs) -> Unit,
    menuOptions: @Composable () -> Unit,
    showVoicemailIndicator: Boolean
) {
    // SpaceBetween pins the tabs to the start and menuOptions to the far end of the fixed-height
    // strip.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(ralnorenDimension.tabBarHeight)
            .background(ralnorenColors.backgroundColor)
            .padding(start = ralnorenDimension.tabBarPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Tabs appear in the enum's declaration order, so reordering CallLogTabs reorders the bar.
        val tabs = CallLogTabs.values().toList()
        TabRow(
            tabs = tabs,
            modifier = Modifier.align(Alignment.CenterVertically),
            tabSelected = tabSelected,
            onTabSelected = onTabSelected,
            showVoicemailIndicator
        )
        menuOptions()
    }
}

@Composable
fun TabRow(
    tabs: List<CallLogTabs>,
    modifier: Modifier = Modifier,
    tabSelected: CallLogTabs,
    onTabSelected: (CallLogTabs) -> Unit,
    showVoicemailIndicator: Boolean
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each lambda captures its own tab and ignores the argument TabRowItem passes back, so a
        // click always reports the tapped tab even though TabRowItem passes tabSelected.
        tabs.forEach { tab ->
            TabRowItem(
                tabSelected = tabSelected,
                label = tab.name,
                selected = tabSelected == tab,
                onTabClick = { onTabSelected(tab) },
                showVoicemailIndicator = showVoicemailIndicator
            )
        }
    }
}

@Composable
fun TabRowItem(
    tabSelected: CallLogTabs,
    label: String,
    selected: Boolean,
    onTabClick: (CallLogTabs) -> Unit,
    showVoicemailIndicator: Boolean
) {
    Row {
        // Selected tabs get a cta-colored filled pill with elevation; unselected ones stay
        // transparent and flat, so only the selected tab stands out.
        Surface(
            shape = shapes.large,
            color = if (selected) ralnorenColors.ctaTextColor else Color.Transparent,
            contentColor = if (selected) ralnorenColors.backgroundColor else ralnorenColors.textColor,
            elevation = if (selected) ralnorenDimension.tabBarRowItemElevation else ralnorenDimension.tabBarRowItemNoElevation
        ) {
            // remember keeps one interaction source across recompositions, and Role.Tab with the
            // selected flag exposes this box to accessibility services as a tab with its state.
            Box(
                modifier = Modifier
                    .padding(ralnorenDimension.tabBarBoxPadding)
                    .selectable(
                        selected = selected,
                        interactionSource = remember { MutableInteractionSource() },
                        indication = rememberRipple(
                            bounded = false,
                            radius = Dp.Unspecified,
                            color = Color.Unspecified
                        ),
                        onClick = { onTabClick(tabSelected) },
                        role = Role.Tab
                    )
            ) {
                // This mirrors the Surface contentColor but is passed explicitly, so the text
                // color does not depend on BjnTextView reading the ambient content color.
                val labelColor = if (selected) {
                    ralnorenColors.backgroundColor
                } else {
                    ralnorenColors.textColor
                }
                BjnTextView(
                    text = label,
                    modifier = Modifier.padding(
                        start = ralnorenDimension.tabBarTextPadding,
                        end = ralnorenDimension.tabBarTextPadding
                    ),
                    color = labelColor
                )
                // The dot is matched by enum name, which works because TabRow passes tab.name as
                // the label; it shows only on the Voicemails tab and only while the flag is true.
                if (label == CallLogTabs.Voicemails.name && showVoicemailIndicator) {
                    // TopEnd places the dot over the label's corner; the null contentDescription
                    // keeps screen readers from announcing it.
                    Image(
                        painter = painterResource(R.drawable.ic_red_dot),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.TopEnd)
                    )
                }
            }
        }
    }
}
