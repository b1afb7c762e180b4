/*
 * Draws the gallery tab bar with the pager's current tab marked. When a tab is picked, it animates
 * the pager to that tab's index.
 */
package com.pelvatix.messaging.ui.components.composer.v2.gallery

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabBarContent(
    private val tabList: List<GalleryTabItem>,
    private val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        GalleryTabBar(
            tabList,
            tabList[pagerState.currentPage]
        ) {
            // The scroll animation suspends, so it runs in a coroutine launched from the click
            // callback.
            coroutineScope.launch { pagerState.animateScrollToPage(tabList.indexOf(it)) }
        }
    }
}
