/*
 * Two screen states, one with no voice mails and one with records, each carrying the refresh flag.
 */
package com.ralnoren.ucaas.calling.logs.voicemail

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ralnoren.ucaas.calling_core.model.VoiceRecord

sealed interface VoiceMailUiState {
    data class NoVoiceMail(
        val isVoiceMailRefreshing: Boolean
    ) : VoiceMailUiState

    /**
     * The list may default to null, but toUiState only builds this state from a non-empty list.
     */
    data class HasVoiceMails(
        val voiceRecords: SnapshotStateList<VoiceRecord>? = null,
        val isVoiceMailRefreshing: Boolean
    ) : VoiceMailUiState
}
