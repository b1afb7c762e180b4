/*
 * Raising, lowering and clearing all hands each go through publish. It rebuilds the participant's
 * client roster properties from the current ones with only the raised-hand time changed, then
 * sends them for that participant's guid. The list of raised hands is derived from the roster's
 * participant map. A participant's isRaisedHand flag is set locally once a publish succeeds.
 */
package com.rensatia.inmeeting.raisehand

import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.roster.crp.model.CRPContainer
import com.rensatia.inmeeting.roster.crp.model.ClientRosterProperties
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Raised hands travel as the "raisedHandAt" client roster property of each participant: raising
 * or lowering a hand publishes that participant's properties with the time set or cleared.
 */
class RaiseHandManager(
    private val meetingApiManager: MeetingApiManager,
    private val rosterManager: RosterManager,
    private val bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable,
) {
    private val tag = "RaiseHandManager"

    /** Participants with a raised hand, earliest first. */
    val raisedHands: ObservableValue<List<Participant>> =
        ObservableComputed.create(rosterManager.participants, false) { participants ->
            participants.values.filter { it.isRaisedHand.value }
                .sortedBy { it.clientRosterProperties.value?.raisedHandAt ?: Long.MAX_VALUE }
        }

    /**
     * The hand time is this device's clock in milliseconds. raisedHands sorts on it, and a raised
     * hand with no time counts as Long.MAX_VALUE, so it sorts after all timed ones.
     */
    fun raiseHand() = publish(rosterManager.selfParticipant, System.currentTimeMillis())

    fun lowerHand() = publish(rosterManager.selfParticipant, null)

    fun lowerHand(participant: Participant) = publish(participant, null)

    /**
     * Iterates the list as it is now and sends one request per participant. The list itself
     * changes only as the roster reports the new flags.
     */
    fun lowerAllHands() = raisedHands.value.forEach { publish(it, null) }

    private fun publish(participant: Participant, raisedHandAt: Long?) {
        // Null when the participant has no properties yet; then every copied field is null and
        // privateChatCapable falls back to false.
        val current = participant.clientRosterProperties.value
        val properties = ClientRosterProperties(
            breakoutSessionsCapable = current?.breakoutSessionsCapable,
            isEntering = current?.isEntering,
            privateChatCapable = current?.privateChatCapable ?: false,
            raisedHandAt = raisedHandAt,
            supportDemotionToWaitingRoom = current?.supportDemotionToWaitingRoom,
            xid = current?.xid,
            extId = current?.extId
        )
        // isRaisedHand is set only after the server accepts the update. On failure it keeps its
        // old value and the error is logged.
        compositeDisposable += meetingApiManager.publishClientRosterProperty(participant.seamGuid, CRPContainer(properties))
            .compose(bjnScheduler.applyCompletableScheduler())
            .subscribe({ participant.isRaisedHand.value = raisedHandAt != null },
                { Timber.tag(tag).e(it, "raise hand update failed for ${participant.seamGuid}") })
    }
}
