package com.ralnoren.ucaas.calling.logs.missed

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.rensatia.contact.calllogs.CallLogEntity

/**
 * Sealed, so a when over the UI state must handle both cases, and each case carries the refreshing
 * flag.
 */
sealed interface MissCallUiState {

    /**
     * Represents display state where there is no call logs to show
     *
     * @property isMissedCallLogsRefreshing whether the missed call logs are being refreshed
     */
    data class NoCallLogs(val isMissedCallLogsRefreshing: Boolean) : MissCallUiState

    /**
     * Represents display state where there is a list of items to show
     *
     * @property missedCallData List of [CallLogEntity]
     * @property isMissedCallLogsRefreshing whether the missed call logs are being refreshed
     *
     */
    data class HasCallLogs(
        val missedCallData: SnapshotStateList<CallLogEntity>? = null,
        val isMissedCallLogsRefreshing: Boolean
    ) : MissCallUiState
}
