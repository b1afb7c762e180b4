/*
 * Publishes the ordered participant list for a video view, along with the client's video view
 * manager. At construction it picks one upstream source. When the meeting enables client
 * controlled layout ordering, that is the ordering manager's stream; otherwise it is the sequin
 * audio/video participant manager's stream. It subscribes once and copies every emitted
 * ParticipantsInfo into a private variable, and callers read that variable only through its
 * readonly view.
 */
package com.rensatia.ui.video

import com.rensatia.RalnoRenClient
import com.rensatia.media.videorender.VideoViewManager
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.rensatia.media.sequin.ParticipantsInfo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

internal class FullBleedViewModel(
    ralnoRenClient: RalnoRenClient,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {
    /**
     * Starts at null, so observers see no participant info until the first upstream emission
     * arrives.
     */
    private val orderedParticipants = ObservableVariableWithOptional<ParticipantsInfo>(null, true)
    val participantInfoObservable: ObservableValueWithOptional<ParticipantsInfo> = orderedParticipants.readonly()
    val videoViewManager: VideoViewManager

    /**
     * A missing meeting session makes isCCLOEnabled false, so the sequin manager's stream is used
     * in that case.
     */
    init {
        // Client controlled layout ordering is used only when the meeting enables it
        val isCCLOEnabled = ralnoRenClient.meetingSession?.sequinEnablementInformation?.isCCLOEnabled == true
        // Null when the selected manager is absent; then nothing is subscribed and
        // participantInfoObservable stays null forever.
        val orderedParticipantsMonitor: ObservableValue<ParticipantsInfo>? =
            if (isCCLOEnabled) ralnoRenClient.clientControlledLayoutOrderingManager?.orderedParticipantsInfo
            else ralnoRenClient.sequinAudioAndVideoParticipantManager?.orderedParticipantsInfo

        // The disposable goes into the same CompositeDisposable handed to BaseViewModel, so the
        // subscription lives exactly as long as that container.
        orderedParticipantsMonitor?.let { monitor ->
            monitor.subscribe(
                bjnScheduler.applyScheduler(),
                { info ->
                    Timber.tag(TAG).i("Ordered participants changed. Participant size => ${info.participants.size}")
                    orderedParticipants.value = info
                },
                { Timber.tag(TAG).e("Error observing sequin ordered participants ${it.stackTraceToString()}") }
            )?.let { disposable -> compositeDisposable.add(disposable) }
        }

        // Assigned after the subscription, but it does not depend on it; a val must be set exactly
        // once in init.
        videoViewManager = ralnoRenClient.videoViewManager
    }

    companion object {
        private const val TAG = "FullBleedViewModel"
    }
}
