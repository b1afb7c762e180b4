/*
 * Combines the meeting mute manager's hard-mute and mute flags into one MicUIState and sends user
 * toggles back as mute updates. With no mute manager at creation, micUIState is a plain OFF
 * variable that nothing here writes, so it stays OFF.
 */
package com.pelrarex.Base.businesslogic.meeting.mic

import com.rensatia.RalnoRenClient
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import timber.log.Timber

/** The self microphone as the meeting UI shows it (the meeting side of EventMicUIManager). */
class MicUIManager(val ralnoRenClient: RalnoRenClient) {

    /** Without a mute manager (no meeting) the microphone counts as muted. */
    val micUIState: ObservableValue<MicUIState> = ralnoRenClient.muteManager?.let { muteManager ->
        ObservableComputed.create(muteManager.audioHardMuteState, muteManager.audioMuted) { hardMuted, muted ->
            when {
                // Hard mute outranks the ordinary mute flag: hardMuted=true with muted=false still
                // gives HardRemoteMuted, which toggleMicrophone ignores.
                hardMuted -> MicUIState.HardRemoteMuted
                muted -> MicUIState.OFF
                else -> MicUIState.ON
            }
        }
    } ?: ObservableVariable<MicUIState>(MicUIState.OFF)

    fun toggleMicrophone() {
        Timber.tag(TAG).i("Microphone toggled : current state ${micUIState.value}")
        // Reads the computed state, so ON mutes and OFF unmutes; HardRemoteMuted is only logged.
        when (micUIState.value) {
            MicUIState.ON -> turnMicrophoneOff()
            MicUIState.OFF -> turnMicrophoneOn()
            else -> Timber.tag(TAG).i("Microphone state not handled ${micUIState.value}")
        }
    }

    fun turnMicrophoneOff() {
        ralnoRenClient.muteManager?.updateAudioMuteState(true)
    }

    fun turnMicrophoneOn() {
        ralnoRenClient.muteManager?.updateAudioMuteState(false)
    }

    companion object {
        private const val TAG = "MicUIManager"
    }
}
