/*
 * Keeps a most-recent-first list of dominant speakers, fed by two subscriptions made at
 * construction. Each non-null dominant speaker moves to the front of the list, and each roster
 * update drops speakers who are no longer in the roster. Both subscriptions run through the
 * scheduler and stay alive until the caller disposes the CompositeDisposable it passed in.
 */
package com.rensatia.media.sequin

import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Speakers most recent first, without duplicates: [A, B, C] and then B speaks gives [B, A, C].
 * A participant who leaves the roster is dropped.
 */
class RecentSpeakerManager(
    dominantSpeakerManager: DominantSpeakerManager,
    rosterManager: RosterManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val tag = "RecentSpeakerManager"
    private val recentSpeakers = ObservableVariable(emptyList<Participant>())
    val recentSpeakersReadonly: ObservableValue<List<Participant>> = recentSpeakers.readonly()

    init {
        compositeDisposable += dominantSpeakerManager.dominantSpeaker.subscribe(
            bjnScheduler.applyScheduler(),
            { speaker ->
                if (speaker != null) {
                    // Filtering by seamGuid before prepending keeps one entry per participant even
                    // when a different Participant object arrives. A null speaker leaves the list
                    // unchanged, so the last speakers are remembered through silences.
                    recentSpeakers.value = listOf(speaker) + recentSpeakers.value.filter { it.seamGuid != speaker.seamGuid }
                }
            },
            { Timber.tag(tag).e("Error observing dominant speaker $it") }
        )
        compositeDisposable += rosterManager.participants.subscribe(
            bjnScheduler.applyScheduler(),
            { participants ->
                val remaining = recentSpeakers.value.filter { participants.containsKey(it.seamGuid) }
                // The roster map is keyed by seamGuid. The list is written only when something was
                // removed, so an unchanged list is not emitted on every roster update.
                if (remaining.size != recentSpeakers.value.size) recentSpeakers.value = remaining
            },
            { Timber.tag(tag).e("Error observing roster $it") }
        )
    }
}
