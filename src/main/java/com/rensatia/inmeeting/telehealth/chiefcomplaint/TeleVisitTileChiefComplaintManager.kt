/*
 * Routes the chief complaint to the tele-visit tile by asking DesManager to send it to its server,
 * either immediately or after a waiting-room timer Single succeeds; the delayed subscription is
 * held in the shared CompositeDisposable.
 */
package com.rensatia.inmeeting.telehealth.chiefcomplaint

import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.rensatia.inmeeting.telehealth.des.DesManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class TeleVisitTileChiefComplaintManager(
    private val healthConcernsManager: HealthConcernsManager,
    private val compositeDisposable: CompositeDisposable,
    private val desManager: DesManager,
    private val bjnScheduler: BjnScheduler
) : ChiefComplaintListener {

    /**
     * Sends unconditionally, unlike the waiting-room path, which first requires non-blank health
     * concerns.
     */
    override fun sendChiefComplaintToProvider(participant: Participant) {
        desManager.sendChiefComplaintToDesServer()
    }

    override fun sendChiefComplaintToProviderFromWaitingRoom(
        participant: Participant,
        singleTimer: Single<Long>
    ) {
        // Concerns are checked only when the timer is armed; if they are cleared before it fires,
        // the send still happens.
        if (!healthConcernsManager.healthConcerns.value.isNullOrBlank()) {
            singleTimer
                .compose(bjnScheduler.applySingleScheduler())
                .subscribe(
                    { desManager.sendChiefComplaintToDesServer() },
                    TeleVisitTileChiefComplaintErrorLogger.instance
                )
                .let(compositeDisposable::plusAssign)
        }
    }

    /**
     * Errors from the timer or scheduler are logged at info level under this class's tag.
     */
    private class TeleVisitTileChiefComplaintErrorLogger: (Throwable) -> Unit {
        companion object{
            val instance = TeleVisitTileChiefComplaintErrorLogger()
        }
        override fun invoke(error: Throwable) {
            Timber.tag("TeleVisitTileChiefComplaintManager").i("Error updating the new state post-delay ${error.stackTraceToString()}")
        }
    }

    companion object
}
