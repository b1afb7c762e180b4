/*
 * Shows the recent-calls tab from a CallUiState. HasCallLogs groups entries by header into
 * LogsList, uses the state's own refreshing flag and asks for more entries once the list reaches
 * its end. NoCallLogs shows a placeholder inside a swipe-refresh whose spinner is held at false,
 * so a pull still calls doRefresh.
 */
package com.ralnoren.ucaas.calling.logs.recent

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling.CallUiState
import com.ralnoren.ucaas.calling.logs.base.LogsList
import com.ralnoren.ucaas.calling.logs.base.NoLogs
import com.ralnoren.ucaas.common.R
import com.ralnoren.ucaas.common.presentationlogic.utility.OnScrolledToLastPosition
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun RecentLogs(
    uiState: CallUiState,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    onLoadMore: (() -> Unit)? = null,
    doRefresh: () -> Unit
) {
    val listState = rememberLazyListState()

    when (uiState) {
        is CallUiState.HasCallLogs -> {
            // Null headers join the "" group, and first-seen order of headers and entries is kept.
            val groupedByHeader = uiState.recentCallData.toList().groupBy { it.header.orEmpty() }
            LogsList(
                listState,
                groupedByHeader,
                onItemClick,
                onInfoClick,
                doRefresh,
                uiState.isRecentCallLogsRefreshing
            )
            // This reads the same listState passed to LogsList, so it tracks the list on screen;
            // when onLoadMore is null the callback does nothing.
            listState.OnScrolledToLastPosition(
                { onLoadMore?.invoke() }
            )
        }

        is CallUiState.NoCallLogs -> {
            // A pull-down refreshes here as on the list, so a first call can be fetched.
            SwipeRefresh(state = rememberSwipeRefreshState(isRefreshing = false), onRefresh = doRefresh) {
                // This placeholder uses the recent-calls strings, not the missed ones.
                NoLogs(stringResource(R.string.no_calls), stringResource(R.string.no_calls_desc))
            }
        }
    }
}
