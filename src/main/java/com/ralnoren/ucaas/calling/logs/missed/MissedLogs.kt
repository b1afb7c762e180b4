/*
 * Shows the missed-calls tab from a MissCallUiState. A null or empty missed list, or the
 * NoCallLogs state, shows the no-missed placeholder; otherwise entries are grouped by header and
 * passed to LogsList. The refresh spinner follows the recent-logs flag in callLogsUiState, not the
 * missed state.
 */
package com.ralnoren.ucaas.calling.logs.missed

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling.CallUiState
import com.ralnoren.ucaas.calling.logs.base.LogsList
import com.ralnoren.ucaas.calling.logs.base.NoLogs
import com.ralnoren.ucaas.common.R

@Composable
fun MissedLogs(
    uiState: MissCallUiState,
    onItemClick: (CallLogEntity) -> Unit,
    onInfoClick: (CallLogEntity) -> Unit,
    doRefresh: () -> Unit,
    callLogsUiState: CallUiState
) {

    // Keeps the scroll position across recompositions.
    val listState = rememberLazyListState()

    when (uiState) {
        is MissCallUiState.HasCallLogs -> {
            // Null and empty lists both fall through to the placeholder.
            if (uiState.missedCallData.isNullOrEmpty()) {
                NoLogs(
                    stringResource(R.string.no_missed),
                    stringResource(R.string.no_miss_calls_desc)
                )
            } else {
                // Null headers join the "" group, and groupBy keeps first-seen order: headers A,
                // B, A give A to the first and third entries, then B to the second.
                val groupedByHeader = uiState.missedCallData.toList().groupBy { it.header.orEmpty() }
                // Any callLogsUiState other than HasCallLogs means no spinner.
                val refreshing =
                    (callLogsUiState as? CallUiState.HasCallLogs)?.isRecentCallLogsRefreshing
                        ?: false
                LogsList(
                    listState,
                    groupedByHeader,
                    onItemClick,
                    onInfoClick,
                    { doRefresh() },
                    refreshing
                )
            }
        }

        is MissCallUiState.NoCallLogs -> {
            NoLogs(stringResource(R.string.no_missed), stringResource(R.string.no_miss_calls_desc))
        }
    }
}
