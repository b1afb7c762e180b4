/*
 * Collects voicemails from VoiceMailManager on the IO dispatcher, one page at a time. It appends
 * each page to a running list and publishes the whole list into voiceMailState, which uiState maps
 * for the UI. On each page it recomputes the unread badge. An error is logged and ends collection,
 * and the pages already loaded stay published.
 */
package com.ralnoren.ucaas.calling.logs.voicemail

import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.ucaas.calling_core.VoiceMailManager
import com.ralnoren.ucaas.calling_core.model.VoiceRecord
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Voicemails of the signed-in user, read page by page from the calling SDK. The tab badge shows
 * while any voicemail is unread.
 */
class VoiceMailViewModel(
    private val voiceMailManager: VoiceMailManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val voiceMailState = MutableStateFlow(VoiceMailState(isVoiceMailRefreshing = false))
    private val displayBadge = MutableStateFlow(false)

    /**
     * Eager sharing starts mapping at once, and the initial value is taken from the starting
     * state, so readers never wait for a first emission.
     */
    val uiState: StateFlow<VoiceMailUiState> = voiceMailState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, voiceMailState.value.toUiState())

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // One list lives for the whole collection, so each published state holds every page
            // received so far.
            val records = mutableListOf<VoiceRecord>()
            voiceMailManager.getVoiceMails()
                .catch { Timber.tag(TAG).e("Error in getVoiceMails ${it.stackTraceToString()}") }
                .collect { page ->
                    records.addAll(page)
                    // A new snapshot list is built for each page, so each publish carries a list
                    // separate from the running one.
                    voiceMailState.value = voiceMailState.value.copy(voiceRecords = records.toMutableStateList())
                    // The badge is recomputed over all loaded pages, so it shows while any loaded
                    // record is unread.
                    displayBadge.value = records.any { !it.read }
                }
        }
    }

    fun isDisplayBadge(): StateFlow<Boolean> = displayBadge

    private companion object {
        const val TAG = "VoiceMailViewModel"
    }
}
