/*
 * Backs the moderator dialogs: it picks one participant from the roster, exposes that
 * participant's audio and video mute states and raised hand as observables, and sends moderator
 * actions for that participant or for everyone. Call observeSelectedParticipantActions first,
 * because the per-participant actions, name and moderator flag all read the participant it stores.
 * Apart from that, a dismiss flag built at construction turns true when the call goes idle or
 * media is interrupted. The combined observables are all registered on the composite disposable
 * passed in.
 */
package com.pelrarex.Base.presentationlogic.meeting.moderator

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.media.events.MediaConnectivityStatus
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class ModeratorActionViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {
    private val disposables = compositeDisposable

    private val moderatorActionsManager = ralnoRenClient.moderatorActionsManager

    /**
     * Read once at construction, so a later change in the session's moderator status is not
     * reflected here.
     */
    val isModerator = ralnoRenClient.meetingSession?.isModerator ?: false
    private var selectedParticipant: Participant? = null

    var participantVideoMuteState: ObservableValue<ParticipantMediaState>? = null
        private set
    var participantAudioMuteState: ObservableValue<ParticipantMediaState>? = null
        private set
    var participantRaisedHand: ObservableValue<Boolean>? = null
        private set

    /**
     * Calling this method sets this:
     * [selectedParticipant], which can be used elsewhere in moderators action
     * Initialises: [participantAudioMuteState] and [participantVideoMuteState]
     * @param participantGuid
     */
    fun observeSelectedParticipantActions(participantGuid: String?) {
        // Each call replaces the previous selection; an unknown or null guid leaves it null, and
        // the early return then leaves the three state properties as an earlier call set them.
        selectedParticipant = ralnoRenClient.rosterManager?.participants?.value?.get(participantGuid)
        if (selectedParticipant == null) return
        // A missing mute source is replaced by a constant false source, so the combined state can
        // still be worked out.
        val selectedParticipantVideoRecvLocalMute = selectedParticipant?.videoRecvLocalMute ?: ObservableVariable(false)
        val selectedParticipantVideoRecvRemoteMute = selectedParticipant?.videoRecvRemoteMute ?: ObservableVariable(false)

        participantVideoMuteState = ObservableComputed.create(
            selectedParticipantVideoRecvLocalMute,
            selectedParticipantVideoRecvRemoteMute,
            disposables
        ) { localMute, remoteMute ->
            when {
                // Remote mute wins over local mute: local true and remote true gives RemoteMuted,
                // local true and remote false gives LocalMuted, and both false gives UnMuted.
                remoteMute -> ParticipantMediaState.RemoteMuted
                localMute -> ParticipantMediaState.LocalMuted
                else -> ParticipantMediaState.UnMuted
            }
        }

        val selectedParticipantAudioRecvLocalMute = selectedParticipant?.audioRecvLocalMute ?: ObservableVariable(false)
        val selectedParticipantAudioRecvRemoteMute = selectedParticipant?.audioRecvRemoteMute ?: ObservableVariable(false)

        participantAudioMuteState = ObservableComputed.create(
            selectedParticipantAudioRecvLocalMute,
            selectedParticipantAudioRecvRemoteMute,
            disposables
        ) { localMute, remoteMute ->
            when {
                remoteMute -> ParticipantMediaState.RemoteMuted
                localMute -> ParticipantMediaState.LocalMuted
                else -> ParticipantMediaState.UnMuted
            }
        }
        // The participant's own observable is exposed directly, so it can be null.
        participantRaisedHand = selectedParticipant?.isRaisedHand
    }

    /**
     * Empty when no participant is selected.
     */
    val selectedParticipantName: String
        get() = selectedParticipant?.name?.value ?: ""

    /**
     * Returns a boolean value determining whether
     * a participant is a moderator in the current
     * active meeting
     */
    val isSelectedParticipantModerator: Boolean
        get() = selectedParticipant?.moderator?.value ?: false

    private val moderatorDialogDismissObserver: ObservableValue<Boolean>

    val moderatorDialogDismissObservable: ObservableValue<Boolean>
        get() = moderatorDialogDismissObserver

    init {
        // When the call or media manager is absent, these defaults make the dismiss condition
        // false, so the dialog stays open.
        val meetingStatusObservable = ralnoRenClient.callConnectionManager?.callState ?: ObservableVariable(CallState.Connected)
        val mediaConnectivityObservable = ralnoRenClient.mediaConnectivityManager?.connectivityStatus ?: ObservableVariable(MediaConnectivityStatus.Resumed)

        moderatorDialogDismissObserver = ObservableComputed.create(
                meetingStatusObservable,
                mediaConnectivityObservable,
                disposables,
                false
            ) { meetingStatus, mediaConnectivityStatus ->
            meetingStatus is CallState.Idle || mediaConnectivityStatus is MediaConnectivityStatus.Interrupted
        }
    }

    /**
     * If there's a selected participant
     * then it calls for its audio mute
     * to be toggled
     */
    fun toggleParticipantAudioMute() {
        if (selectedParticipant == null) {
            Timber.tag("ModeratorActionViewModel").i("Selected participant is null, cannot toggle audio")
            return
        }
        // When the actions manager is null, the safe call does nothing and nothing is logged.
        moderatorActionsManager?.toggleOtherParticipantAudioMute(selectedParticipant!!)
    }

    /**
     * If there's a selected participant
     * then it calls for its video mute
     * to be toggled
     */
    fun toggleParticipantVideoMute() {
        if (selectedParticipant == null) {
            Timber.tag("ModeratorActionViewModel").i("Selected participant is null, cannot toggle video")
            return
        }
        moderatorActionsManager?.toggleOtherParticipantVideoMute(selectedParticipant!!)
    }


    /**
     * If there is a selected participant,
     * a call to this function lowers its hand
     */
    fun lowerParticipantRaisedHand() {
        if (selectedParticipant == null) {
            Timber.tag("ModeratorActionViewModel").i("Selected participant is null, cannot lower hand")
            return
        }
        ralnoRenClient.raiseHandManager?.lowerHand(selectedParticipant!!)
    }

    /**
     * Calling this method will lower all hands in a
     * multi-party meeting
     */
    fun lowerAllHands() {
        // Needs no selected participant.
        ralnoRenClient.raiseHandManager?.lowerAllHands()
    }

    /**
     * Calling this function mutes or unmutes the audio of
     * all participants in a multi-party meeting
     */
    fun muteAudioForAll(mute: Boolean) {
        // true mutes everyone and false unmutes everyone; there is no per-participant check.
        moderatorActionsManager?.muteAudioForAll(mute)
    }

    /**
     * Calling this function drops the selected
     * participant from the meeting
     */
    fun dropParticipant() {
        if (selectedParticipant == null) {
            Timber.tag("ModeratorActionViewModel").i("Selected participant is null, cannot drop the participant")
            return
        }
        moderatorActionsManager?.drop(selectedParticipant!!)
    }

    companion object
}
