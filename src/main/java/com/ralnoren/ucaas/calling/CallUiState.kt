/*
 * Models the calling screen as one of two states, both carrying the selected call-log tab; only
 * HasCallLogs holds the entries, the selected record and the two flags.
 */
package com.ralnoren.ucaas.calling

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling_core.model.CallLogTabs

sealed interface CallUiState {

    val selectedTab: CallLogTabs

    data class HasCallLogs(
        val recentCallData: SnapshotStateList<CallLogEntity>,
        val selectedRecord: CallLogEntity?,
        val isDetailsScreenOpen: Boolean,
        val isRecentCallLogsRefreshing: Boolean,
        override val selectedTab: CallLogTabs
    ) : CallUiState

    data class NoCallLogs(override val selectedTab: CallLogTabs) : CallUiState
}
