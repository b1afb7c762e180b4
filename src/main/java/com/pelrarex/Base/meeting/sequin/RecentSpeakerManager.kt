/*
 * Keeps a most-recent-first list of participants who have been dominant speaker. A non-null
 * dominant-speaker emission moves that participant to the front and keeps the rest in order. Each
 * roster itemSubject emission drops the entries with its endpointGUID. Both subscriptions live in
 * the shared CompositeDisposable.
 */
package com.pelrarex.Base.meeting.sequin

import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import app.meeting.event.DominantSpeakerHolder
import meetme.roster.RosterItemHolder
import meetme.roster.RosterItemModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RecentSpeakerManager(
        private val dominantSpeakerManager: DominantSpeakerHolder,
        private val rosterManager: RosterItemHolder,
        private val compositeDisposable: CompositeDisposable
) {
    private val recentSpeakers = ObservableVariable(emptyList<RosterItemModel>())
    val recentSpeakersReadonly: ObservableValue<List<RosterItemModel>> = recentSpeakers.readonly()
    init {
        compositeDisposable.add(dominantSpeakerManager.dominantSpeaker.subscribe { dominantSpeaker ->
            if (dominantSpeaker != null) {
                val updatedSpeakers = mutableListOf<RosterItemModel>()
                updatedSpeakers.add(0, dominantSpeaker)
                // Add all speakers except dominant speaker
                val oldList = recentSpeakers.value
                // Matches by equality here but by endpointGUID on removal; for example, [B, A, C]
                // with A speaking becomes [A, B, C].
                oldList.filter {
                    it != dominantSpeaker
                }.forEach {
                    updatedSpeakers.add(it)
                }
                recentSpeakers.value = updatedSpeakers
            }
        })

        compositeDisposable.add(rosterManager.itemSubject.subscribe { leftParticipant ->
            val existingList = recentSpeakers.value
            val updatedList = existingList.filter { it.endpointGUID != leftParticipant.endpointGUID}
            recentSpeakers.value = updatedList
        })
    }
}
