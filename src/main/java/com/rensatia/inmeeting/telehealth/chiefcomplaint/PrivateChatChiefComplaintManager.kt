/*
 * Delivers the patient's typed health concerns to a provider as a private chat message. Both entry
 * points funnel into sendHealthConcerns, and the waiting-room path defers it until the given timer
 * Single succeeds, with that subscription held in the shared CompositeDisposable. After a message
 * is sent the concerns are reset, so repeated calls do not resend the same text.
 */
package com.rensatia.inmeeting.telehealth.chiefcomplaint

import com.rensatia.inmeeting.chat.PrivateChatManager
import com.rensatia.inmeeting.chat.model.OutgoingPrivateChatMessage
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.telehealth.HealthConcernsManager
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class PrivateChatChiefComplaintManager(
    private val healthConcernsChatManager: HealthConcernsManager,
    private val compositeDisposable: CompositeDisposable,
    private val privateChatManager: PrivateChatManager,
    private val bjnScheduler: BjnScheduler,
) : ChiefComplaintListener {

    private fun sendHealthConcerns(participant: Participant) {
        // Null or blank concerns send nothing and are not reset.
        if (!healthConcernsChatManager.healthConcerns.value.isNullOrBlank()) {
            privateChatManager.sendMessage(
                OutgoingPrivateChatMessage(
                    participant,
                    healthConcernsChatManager.healthConcerns.value!!
                )
            )
            // Reset comes after sendMessage so the text is read before it is cleared; a second
            // call then finds it blank and sends nothing.
            healthConcernsChatManager.reset()
        }
    }

    override fun sendChiefComplaintToProvider(participant: Participant) {
        sendHealthConcerns(participant)
    }

    override fun sendChiefComplaintToProviderFromWaitingRoom(
        participant: Participant,
        singleTimer: Single<Long>
    ) {
        // Checked twice: here to avoid arming the timer, and again in sendHealthConcerns because
        // the text may be cleared or changed before the timer fires.
        if (!healthConcernsChatManager.healthConcerns.value.isNullOrBlank()) {
            singleTimer
                .compose(bjnScheduler.applySingleScheduler())
                .subscribe(
                    { sendHealthConcerns(participant) },
                    PrivateChatChiefComplaintErrorLogger.instance
                )
                .let(compositeDisposable::plusAssign)
        }
    }

    private class PrivateChatChiefComplaintErrorLogger: (Throwable) -> Unit {
        companion object{
            val instance = PrivateChatChiefComplaintErrorLogger()
        }
        override fun invoke(error: Throwable) {
            Timber.tag("TeleHealthChiefComplaintManager").e("Error posting chief complaint post-delay ${error.stackTraceToString()}")
        }
    }

    companion object

}
