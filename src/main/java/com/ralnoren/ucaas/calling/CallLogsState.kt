/*
 * Holds the call logs screen state and converts it into the UI state that the screen renders.
 */
package com.ralnoren.ucaas.calling

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.rensatia.contact.calllogs.CallLogEntity
import com.ralnoren.ucaas.calling_core.model.CallLogTabs

data class CallLogsState(
    val recentCallData: SnapshotStateList<CallLogEntity>? = null,
    val selectedTab: CallLogTabs,
    val viewPagerPosition: Int,
    val isRecentCallLogsRefreshing: Boolean,
    val selectedRecord: CallLogEntity? = null,
    val isDetailsScreenOpen: Boolean,
) {
    /**
     * A null list yields NoCallLogs carrying only the selected tab, while any non-null list, even
     * an empty one, yields HasCallLogs. viewPagerPosition is passed to neither UI state.
     */
    fun toUiState(): CallUiState =
        if (recentCallData == null) {
            CallUiState.NoCallLogs(
                selectedTab = selectedTab
            )
        } else {
            CallUiState.HasCallLogs(
                recentCallData = recentCallData,
                selectedRecord = selectedRecord,
                isDetailsScreenOpen = isDetailsScreenOpen,
                isRecentCallLogsRefreshing = isRecentCallLogsRefreshing,
                selectedTab = selectedTab
            )
        }
}
