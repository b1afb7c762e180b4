/*
 * Sends the chief complaint to the first provider (a moderator) seen in the roster, using
 * whichever delivery path the meeting's features enable. The work is wired in init: the
 * waiting-room state picks the roster stream, one subscription is made, and it is added to the
 * shared CompositeDisposable so disposing that stops it.
 */
package com.rensatia.inmeeting.telehealth.chiefcomplaint

import com.rensatia.di.waitingroom.WaitingRoomManager
import com.rensatia.inmeeting.model.MeetingFeatures
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.telehealth.patientimage.UploadPatientImageManager
import com.rensatia.waitingroom.participant.model.WaitingRoomState
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class ChiefComplaintManager(
    rosterManager: RosterManager,
    bjnScheduler: BjnScheduler,
    private val privateChatChiefComplaintManager: PrivateChatChiefComplaintManager,
    private val teleVisitTileChiefComplaintManager: TeleVisitTileChiefComplaintManager,
    private val meetingFeatures: MeetingFeatures,
    compositeDisposable: CompositeDisposable,
    waitingRoomManager: WaitingRoomManager,
    private val uploadPatientImageManager: UploadPatientImageManager
) {
    init {
        // For an initial or returning waiting-room state the whole participant map stream is
        // watched, so moderators already listed can match, not only ones entering later.
        if(waitingRoomManager.getWaitingRoomState() is WaitingRoomState.InitialWaitingRoom ||
            waitingRoomManager.getWaitingRoomState() is WaitingRoomState.BackToWaitingRoom){
            // Only the first emission holding any moderator is used, and only providers.first() of
            // that list receives the complaint.
            rosterManager.participants.rxObservable
                .compose(bjnScheduler.applyScheduler())
                .map { participants -> participants.values.filter { it.moderator.value } }
                .filter { providers -> providers.isNotEmpty() }
                .take(1)
                .subscribe(
                    { providers -> getChiefComplaintManager()?.sendChiefComplaintToProvider(providers.first()) },
                    { Timber.e("Error sending chief complaint ${it.stackTraceToString()}") })
                .let(compositeDisposable::plusAssign)
        }else{
            // Otherwise only entry events are watched, and the first moderator to enter is the
            // sole recipient.
            rosterManager.participantEntered
                .compose(bjnScheduler.applyScheduler()).filter { it.moderator.value }
                .distinctUntilChanged()
                .take(1)
                .subscribe(
                    { provider -> getChiefComplaintManager()?.sendChiefComplaintToProvider(provider) },
                    { Timber.e("Error sending chief complaint ${it.stackTraceToString()}") })
                .let(compositeDisposable::plusAssign)
        }
    }

    // The tele-visit tile takes precedence over private chat.
    private fun getChiefComplaintManager(): ChiefComplaintListener? = when {
        meetingFeatures.isTeleVisitTileEnabled -> teleVisitTileChiefComplaintManager
        // Feature flags are read when a moderator is found, not at construction; with neither on,
        // the safe call sends nothing and take(1) still ends the stream.
        meetingFeatures.isPrivateChatEnabled -> privateChatChiefComplaintManager
        else -> null
    }

    companion object

}
