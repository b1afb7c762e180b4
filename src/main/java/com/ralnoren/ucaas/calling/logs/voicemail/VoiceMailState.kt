/*
 * Carries the voice mail list and refresh flag, from which toUiState picks one of the two UI
 * states to show.
 */
package com.ralnoren.ucaas.calling.logs.voicemail

import androidx.compose.runtime.snapshots.SnapshotStateList

import com.ralnoren.ucaas.calling_core.model.VoiceRecord

data class VoiceMailState(
    val voiceRecords: SnapshotStateList<VoiceRecord>? = null,
    val isVoiceMailRefreshing: Boolean
) {
    fun toUiState(): VoiceMailUiState {
        // Null and empty lists both give NoVoiceMail, and the refresh flag is passed through in
        // either case.
        return if (voiceRecords.isNullOrEmpty()) {
            VoiceMailUiState.NoVoiceMail(isVoiceMailRefreshing)
        } else {
            VoiceMailUiState.HasVoiceMails(
                voiceRecords = voiceRecords,
                isVoiceMailRefreshing = isVoiceMailRefreshing
            )
        }
    }
}
