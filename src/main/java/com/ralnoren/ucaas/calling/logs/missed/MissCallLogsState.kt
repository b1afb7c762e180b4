/*
 * Holds the missed-call list and refreshing flag and converts them into the sealed UI state the
 * screen shows.
 */
package com.ralnoren.ucaas.calling.logs.missed

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.rensatia.contact.calllogs.CallLogEntity

data class MissCallLogsState(
    val missedCallData: SnapshotStateList<CallLogEntity>? = null,
    val isMissedCallLogsRefreshing: Boolean
) {
    fun toUiState(): MissCallUiState {
        // Null and empty lists both give NoCallLogs, so HasCallLogs always holds at least one
        // entry.
        return if (missedCallData.isNullOrEmpty() ) {
            MissCallUiState.NoCallLogs(isMissedCallLogsRefreshing = isMissedCallLogsRefreshing)
        } else {
            MissCallUiState.HasCallLogs(
                missedCallData = missedCallData,
                isMissedCallLogsRefreshing = isMissedCallLogsRefreshing
            )
        }
    }
}
