/*
 * Publishes an audio capability for a paired PSTN connection once that connection's GUID appears
 * among the self participant's connections. Pairing data lives in one nullable field:
 * savePairingInfo sets it, while clearPairingInfo and leaving the meeting drop it. A publish is
 * attempted on each connections emission and after each call reconnect. Saving pairing data does
 * not trigger a check itself, so nothing is published until the next connections emission or
 * reconnect after the save.
 */
package com.rensatia.inmeeting.pstn

import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.join.MediaCapability
import com.rensatia.join.model.MeetingCapabilityRequest
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import com.rensatia.network.manager.CommonMeetingApiManager
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class PSTNPairingManager(
    private val rosterManager: RosterManager,
    callConnectionManager: CallConnectionManager,
    private val bjnScheduler: BjnScheduler,
    private val commonMeetingApiManager: CommonMeetingApiManager,
    meetingStateManager: MeetingStateManager,
    private val meetingSession: MeetingSession,
    private val compositeDisposable: CompositeDisposable
) {

    /**
     * Null means no pairing is active, and publishing is skipped.
     */
    private var pairingData: PSTNPairingData? = null

    init {
        meetingStateManager.meetingState.rxObservable
            .filter { it is MeetingState.OutOfMeeting }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // Dropping pairing on leaving stops a later meeting from publishing against a
                // connection GUID from this one.
                clearPairingInfo()
            }, { exception ->
                Timber.tag("PSTNPairingManager")
                    .e("Error observing  meetingStateManager.meetingState Observable ${exception.stackTraceToString()}")
            })
            .addTo(compositeDisposable)
        callConnectionManager.callState.rxObservable
            .filter { it is CallState.Reconnected }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({
                // After a reconnect the capability is sent again using the latest connections
                // value; if that value is null, nothing is sent.
                validateAndPublishPairedConnectionCapability(rosterManager.selfParticipant.connections.value)
            }, { exception ->
                Timber.tag("PSTNPairingManager")
                    .e("Error observing callConnectionManager.callState Observable ${exception.stackTraceToString()}")
            })
            .addTo(compositeDisposable)

        rosterManager.selfParticipant.connections
            .subscribe(bjnScheduler.applyScheduler(), {
                Timber.tag("PSTNPairingManager").i("selfParticipant.connections called")
                // Runs on every roster change, so the request is repeated each time while the
                // paired connection stays listed.
                validateAndPublishPairedConnectionCapability(it)
            }, {
                Timber.tag("PSTNPairingManager")
                    .i("error occurred while observing selfParticipant.connections ${it.stackTraceToString()}")
            })
    }

    /**
     * Publishes the audio capability for the paired PSTN connection once it shows up
     * among the self participant's connections.
     */
    private fun validateAndPublishPairedConnectionCapability(connections: List<Participant.Connection>?) {
        if (connections == null) {
            return
        }
        // Copies the field into a local, so a concurrent clear cannot null it mid-method and the
        // smart cast holds.
        val pairingData = this.pairingData ?: return

        // Matches on connection GUID only; if no connection matches, nothing is sent.
        val pairedConnection = connections.firstOrNull { connection ->
            connection.connectionGuid == pairingData.connectionGuid
        }

        if (pairedConnection != null) {
            Timber.tag("PSTNPairingManager").i("Paired connection exist")
            Timber.tag("PSTNPairingManager").i("Updating PSTN capability")
            // Sent under the meeting session's participant GUID, not the one in the pairing data;
            // a failure is retried once before the error handler runs.
            compositeDisposable += commonMeetingApiManager.updateMeetingCapability(
                meetingSession.participantGuid,
                MeetingCapabilityRequest(pairingData.connectionGuid, listOf(MediaCapability.AUDIO))
            ).retry(1)
                .compose(bjnScheduler.applyCompletableScheduler())
                .subscribeBy(onComplete = {}, onError = CapabilityUpdateErrorHandler)
        }
    }

    /**
     * Called from the out-of-meeting observer and also usable by other classes in the module.
     */
    internal fun clearPairingInfo() {
        Timber.tag("PSTNPairingManager").i("clearing pairing data")
        pairingData = null
    }

    /**
     * Replaces any earlier pairing; a repeated save keeps only the last value.
     */
    internal fun savePairingInfo(pstnPairingData: PSTNPairingData) {
        Timber.tag("PSTNPairingManager").i("saved pairing data")
        pairingData = pstnPairingData
    }

    companion object
}
