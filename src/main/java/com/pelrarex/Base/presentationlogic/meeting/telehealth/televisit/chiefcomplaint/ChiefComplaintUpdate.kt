package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.chiefcomplaint

import com.ralnoren.rxextensions.ObservableValueWithOptional
import io.reactivex.rxjava3.core.Observable

/** Why a patient's chief complaint changed. */
enum class ChiefComplaintReason { CREATED, UPDATED, DELETED }

/** The patient a chief complaint belongs to (id = participant guid). */
data class ChiefComplaintPatient(val id: String?)

/** One change of a patient's chief complaint: the new title (text) and the reason. */
data class ChiefComplaintUpdate(
    val patient: ChiefComplaintPatient,
    val concernTitle: String?,
    val cruReason: ChiefComplaintReason
)

/**
 * The patient's saved concerns as update events: the first non-blank text after a blank one is
 * CREATED, a later non-blank text UPDATED, and a blank text DELETED.
 */
class ChiefComplaintUpdates(concerns: ObservableValueWithOptional<String>, patientId: String?) {
    val rxObservable: Observable<ChiefComplaintUpdate> = concerns.rxObservable
        .scan(ChiefComplaintUpdate(ChiefComplaintPatient(patientId), null, ChiefComplaintReason.DELETED)) { previous, current ->
            val text = current.value
            val reason = when {
                text.isNullOrBlank() -> ChiefComplaintReason.DELETED
                previous.concernTitle.isNullOrBlank() -> ChiefComplaintReason.CREATED
                else -> ChiefComplaintReason.UPDATED
            }
            ChiefComplaintUpdate(ChiefComplaintPatient(patientId), text, reason)
        }
        .skip(1)
}
