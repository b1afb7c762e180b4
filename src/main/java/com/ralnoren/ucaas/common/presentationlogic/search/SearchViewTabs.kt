/*
 * Draws a scrollable row of pill-shaped search tabs. The highlighted tab comes from the pager's
 * current page, and the labels come from the view model's tab list. A tap only reports the tab's
 * list index through onTabSelected and does not move the pager itself. The caller must move the
 * pager for the highlight to follow. Selection and clicks both use list indices, so they line up
 * only if the pager's pages follow listOfTabs order.
 */
package com.ralnoren.ucaas.common.presentationlogic.search

import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.ralnoren.ucaas.common.presentationlogic.utility.BasicScrollableTabRow
import com.ralnoren.ucaas.common.theme.ralnorenColors
import com.ralnoren.ucaas.common.theme.ralnorenDimension
import com.ralnoren.ucaas.common.theme.ctaTextColor
import com.ralnoren.ucaas.common.theme.tabUnSelectedColor
import com.google.accompanist.pager.PagerState
import timber.log.Timber

@Composable
fun BasicScrollableTabLayout(
    pagerState: PagerState,
    onTabSelected: (Int) -> Unit,
    searchViewModel: SearchViewModel
) {
    // Reading currentPage during composition makes this layout recompose whenever the pager
    // changes page, which moves the highlight.
    val selectedTabIndex = pagerState.currentPage
    Timber.tag("BasicScrollableTabLayout").i("TabIndex :{$selectedTabIndex}")
    Column(
        modifier = Modifier.padding(
            vertical = ralnorenDimension.searchBarTabVerticalPadding
        )
    ) {
        // remember keeps one interaction source across recompositions, and every tab's indication
        // modifier shares it along with one unbounded ripple.
        val indication = rememberRipple(bounded = false)
        val interactionSource = remember { MutableInteractionSource() }

        BasicScrollableTabRow(
            selectedTabIndex = selectedTabIndex,
            modifier = Modifier.fillMaxWidth(),
            edgePadding = ralnorenDimension.searchBarTabEdgePadding
        ) {
            // Tabs are matched by list index, not by SearchTab.position. Without messaging the
            // list is All, Contacts, Meetings, so Contacts sits at index 1 although its position
            // is 2.
            searchViewModel.searchTabs.listOfTabs.forEachIndexed { index, tab ->
                val selected = selectedTabIndex == index
                // Both branches clip to a fully rounded pill with 50 percent corners before
                // painting the background. The selected tab gets the call-to-action colour and the
                // others get the unselected tab colour.
                val modifier = if (selected) {
                    Modifier
                        .height(ralnorenDimension.searchBarTabHeight)
                        .padding(horizontal = ralnorenDimension.tabPadding)
                        .clip(RoundedCornerShape(50))
                        .indication(interactionSource, indication)
                        .background(ralnorenColors.ctaTextColor)
                } else {
                    Modifier
                        .height(ralnorenDimension.searchBarTabHeight)
                        .padding(horizontal = ralnorenDimension.tabPadding)
                        .clip(RoundedCornerShape(50))
                        .indication(interactionSource, indication)
                        .height(ralnorenDimension.searchBarTabHeight)
                        .background(ralnorenColors.tabUnSelectedColor)
                }
                Tab(
                    selected = selected,
                    onClick = {
                        onTabSelected(index)
                    },
                    modifier = modifier,
                    text = {
                        Text(
                            color = if (selected) {
                                // White text sits on the selected pill's call-to-action
                                // background. Unspecified lets unselected labels use the default
                                // text colour.
                                Color.White
                            } else {
                                Color.Unspecified
                            },
                            text = stringResource(id = tab.tabName)
                        )
                    }
                )
            }
        }
    }
}
