/*
 * Maps the presenter mute state to a MicUIState for the event UI and turns user toggles into mute
 * requests on the presenter mute manager. micUIState is only derived, never written here: after
 * muteAudio, it changes only if the mute manager's audioMuteState changes.
 */
package com.pelrarex.Base.businesslogic.event.mic

import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.MuteState
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/** The presenter's microphone as the event UI shows it (the microphone side of EventCameraUIManager). */
class EventMicUIManager(
    val ralnoRenClient: RalnoRenClient,
    private val compositeDisposable: CompositeDisposable,
    private val bjnScheduler: BjnScheduler
) {

    /** Without a presenter mute manager the microphone counts as muted. */
    val micUIState: ObservableValue<MicUIState> = ObservableComputed.create(
        ralnoRenClient.presenterMuteManager?.audioMuteState ?: ObservableVariable<MuteState>(MuteState.Muted)
    ) { muteState ->
        when (muteState) {
            is MuteState.UnMuted -> MicUIState.ON
            is MuteState.Disabled -> MicUIState.HardRemoteMuted
            else -> MicUIState.OFF
        }
    }

    fun toggleMicrophone() {
        Timber.tag(TAG).i("Microphone toggled : current state ${micUIState.value}")
        // Branches on the last computed state, so a toggle flips it: ON mutes and OFF unmutes.
        // HardRemoteMuted (the Disabled mute state) is only logged, so a toggle cannot undo a
        // remote disable.
        when (micUIState.value) {
            MicUIState.ON -> turnMicrophoneOff()
            MicUIState.OFF -> turnMicrophoneOn()
            else -> Timber.tag(TAG).i("Microphone state not handled ${micUIState.value}")
        }
    }

    fun turnMicrophoneOff() {
        // Does nothing without a presenter mute manager; micUIState then stays OFF.
        ralnoRenClient.presenterMuteManager?.muteAudio(true)
    }

    fun turnMicrophoneOn() {
        ralnoRenClient.presenterMuteManager?.muteAudio(false)
    }

    companion object {
        private const val TAG = "EventMicUIManager"
    }
}
