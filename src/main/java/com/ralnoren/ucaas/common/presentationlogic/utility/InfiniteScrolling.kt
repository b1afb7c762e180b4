/*
 * Derives index ranges and end-of-list signals from a lazy list's layout state. Each extension
 * wraps a derivedStateOf value in snapshotFlow inside a LaunchedEffect, so callbacks run only when
 * the derived value changes.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import kotlin.math.abs

@Composable
fun LazyListState.ListScrollInfo(info: (Pair<Int, Int>) -> Unit) {
    // Last reported range, used to skip updates while scrolling less than 5 items
    var lastRange = Pair(-1, -1)
    val visibleRange = remember {
        derivedStateOf {
            val visibleItemsInfo = layoutInfo.visibleItemsInfo
            // The window is 25 items either side of the first visible index, clamped to 0 and to
            // the item count: index 10 of 100 items gives 0 to 35.
            val first = if (((firstVisibleItemIndex) - 25) < 0) {
                0
            } else {
                (firstVisibleItemIndex) - 25
            }

            val last = if ((firstVisibleItemIndex) + 25 <= layoutInfo.totalItemsCount) {
                firstVisibleItemIndex + 25
            } else {
                layoutInfo.totalItemsCount
            }

            // Null skips the report when nothing is visible or when the start has moved less than
            // 5 since the last report; indices 0 to 24 all give start 0.
            if ((abs(first - lastRange.first) < 5 && lastRange.first != -1) || visibleItemsInfo.isEmpty()) {
                null
            } else {
                lastRange = Pair(first, last)
                Triple<Int, Int, Int>(
                    visibleItemsInfo.size,
                    first,
                    last
                )
            }
        }
    }

    LaunchedEffect(key1 = visibleRange) {
        snapshotFlow { visibleRange.value }
            .collect {
                // Do what you need to with the visible range
                if (it != null) {
                    info.invoke(Pair(it.second, it.third))
                }
            }
    }
}

@Composable
fun LazyListState.OnScrolledToLastPosition(
    loadMore: () -> Unit
) {
    val isLastItemVisible = remember {
        derivedStateOf {
            val lastVisibleItemInfo = layoutInfo.visibleItemsInfo.lastOrNull()
            // This is also true when nothing is visible, and snapshotFlow drops repeated values,
            // so loadMore runs once each time this turns true.
            lastVisibleItemInfo == null || lastVisibleItemInfo.index == layoutInfo.totalItemsCount - 1
        }
    }

    LaunchedEffect(key1 = isLastItemVisible) {
        snapshotFlow { isLastItemVisible.value }
            .collect {
                if (it)
                    loadMore.invoke()
            }
    }
}
