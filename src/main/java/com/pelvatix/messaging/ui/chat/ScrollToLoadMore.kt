/*
 * Watches a lazy list while it scrolls and calls onLoadMore once the last visible item comes
 * within buffer items of the end of the list.
 */
package com.pelvatix.messaging.ui.chat

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

const val LOAD_CHANNEL_MESSAGES_DEBOUNCE = 200L

@Composable
fun ScrollToLoadMore(
    listState: LazyListState, buffer: Int = 2,
    onLoadMore: () -> Unit
) {

    val loadMore = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            // One-based position of the last visible item; an empty list gives 1.
            val index =
                (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 1
            // Example: 20 items, buffer 2, last visible index 18 gives 19 > 18, so true; a list at
            // rest never yields true.
            listState.isScrollInProgress && index > (totalItemsCount - buffer)
        }
    }
    LaunchedEffect(loadMore) {
        // Only false-to-true changes pass, and a true value must hold for 200 ms before onLoadMore
        // runs.
        @OptIn(ExperimentalCoroutinesApi::class)
        snapshotFlow { loadMore.value }
            .distinctUntilChanged()
            .filter { it }
            .debounce(LOAD_CHANNEL_MESSAGES_DEBOUNCE)
            .collectLatest {
                onLoadMore()
            }
    }
}
