/*
 * Backs the missed-call screen: from construction it collects the repository's missed call logs
 * into a private state flow, which is exposed as a mapped UI state flow.
 */
package com.ralnoren.ucaas.calling.logs.missed

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.rensatia.coroutineextension.BjnDispatcher
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.ucaas.calling_core.db.CallingSyncRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class MissCallViewModel(
    private val callingSyncRepository: CallingSyncRepository,
    bjnDispatcher: BjnDispatcher,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {


    private val logsState: MutableStateFlow<MissCallLogsState>
            = MutableStateFlow(MissCallLogsState(isMissedCallLogsRefreshing = false))

    /**
     * Eager sharing starts mapping at once, so until the repository emits, collectors get
     * NoCallLogs with refreshing false.
     */
    val uiState: StateFlow<MissCallUiState> = logsState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, logsState.value.toUiState())

    init {
        Timber.tag("MissCallViewModel").d("init")
        // Runs on the injected dispatcher and is cancelled with viewModelScope.
        viewModelScope.launch(bjnDispatcher.dispatcher) {
            // Equal consecutive lists are dropped; after an error, catch only logs it and the flow
            // completes, so no further updates arrive.
            callingSyncRepository.getMissCallLogs()
                .distinctUntilChanged()
                .catch { error ->
                    Timber.tag("MissCallViewModel").e("Error in getMissCallLogs ${error.stackTraceToString()}")
                }
                .collect { callData ->
                    // copy keeps the refreshing flag and only swaps the list for a new
                    // SnapshotStateList; an empty one shows the no-call-logs state.
                    logsState.value = logsState.value.copy(
                        missedCallData = callData.toMutableStateList()
                    )
                }
        }
    }
}
