/*
 * Gives a moderator's client two separate paths. Commands about other participants and
 * screen-share settings go out as REST requests, while the three screen-share permission flags are
 * written only from the socket's live meeting updates. A setter such as
 * allowModeratorScreenShare(allow) therefore changes nothing locally; the matching readonly value
 * moves only when a live meeting update reports the new setting. Every request and the socket
 * subscription are added to the shared disposable, so clearing it cancels them.
 */
package com.rensatia.inmeeting.moderator

import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Moderator controls over other participants, sent through the meeting REST api, and the
 * meeting's screen-share permissions as the socket's live meeting updates report them.
 */
class ModeratorActionsManager(
    private val meetingApiManager: MeetingApiManager,
    webSocketManager: WebSocketManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
) {
    private val tag = "ModeratorActionsManager"

    /**
     * All three flags start as true and keep that value until the first live meeting update
     * arrives. They are declared before init, so they exist when the subscription starts
     * delivering.
     */
    private val moderatorScreenShare = ObservableVariable(true)
    private val participantsStartScreenShare = ObservableVariable(true)
    private val participantsHijackScreenShare = ObservableVariable(true)
    val allowModeratorScreenShare: ObservableValue<Boolean> = moderatorScreenShare.readonly()
    val allowParticipantsStartScreenShare: ObservableValue<Boolean> = participantsStartScreenShare.readonly()
    val allowParticipantsHijackScreenShare: ObservableValue<Boolean> = participantsHijackScreenShare.readonly()

    init {
        compositeDisposable += webSocketManager.liveMeetingUpdated
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ update ->
                moderatorScreenShare.value = update.allowModeratorScreenShare
                participantsStartScreenShare.value = update.allowParticipantsStartScreenShare
                participantsHijackScreenShare.value = update.allowParticipantsHijackScreenShare
            }, { Timber.tag(tag).e(it, "live meeting stream failed") })
    }

    /**
     * Reads the participant's current remote mute state at call time and sends its opposite, so a
     * participant shown as muted (true) is sent false.
     */
    fun toggleOtherParticipantAudioMute(participant: Participant) =
        send(meetingApiManager.muteAudio(participant.seamGuid, !participant.audioRecvRemoteMute.value), "audio mute")

    fun toggleOtherParticipantVideoMute(participant: Participant) =
        send(meetingApiManager.muteVideo(participant.seamGuid, !participant.videoRecvRemoteMute.value), "video mute")

    fun muteAudioForAll(mute: Boolean) = send(meetingApiManager.muteAudioForAll(mute), "mute all")

    fun drop(participant: Participant) = send(meetingApiManager.dropParticipant(participant.seamGuid), "drop")

    fun allowModeratorScreenShare(allow: Boolean) =
        send(meetingApiManager.modifyModeratorScreenShareAllowedCheck(allow), "moderator screen share")

    fun allowParticipantsStartScreenShare(allow: Boolean) =
        send(meetingApiManager.modifyParticipantScreenShareAllowedCheck(allow), "participant screen share")

    fun allowParticipantsHijackScreenShare(allow: Boolean) =
        send(meetingApiManager.modifyParticipantScreenHijackAllowedCheck(allow), "screen share hijack")

    /**
     * Every command goes through here. The request is run on the scheduler, and its success or
     * failure is only logged with the given label and never passed back. Callers get Unit and
     * cannot observe the result.
     */
    private fun send(request: Completable, what: String) {
        compositeDisposable += request.compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({ Timber.tag(tag).i("$what done") }, { Timber.tag(tag).e(it, "$what failed") })
    }
}
