/*
 * Contract for delivering a chief complaint to a provider participant, either at once or after a
 * supplied timer Single emits.
 */
package com.rensatia.inmeeting.telehealth.chiefcomplaint

import com.rensatia.inmeeting.roster.Participant

import io.reactivex.rxjava3.core.Single

interface ChiefComplaintListener {
    fun sendChiefComplaintToProvider(participant: Participant)
    fun sendChiefComplaintToProviderFromWaitingRoom(
        participant: Participant,
        singleTimer: Single<Long>
    )
}
