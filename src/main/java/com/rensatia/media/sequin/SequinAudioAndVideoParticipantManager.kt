/*
 * Builds the ordered tile list for the server layout, recomputing from scratch whenever any input
 * emits: the video tiles and each tile's participant, the layout, the stream cap, the dominant
 * speaker, recent speakers, the roster and the WPM presenters. recompute sets the slot count and
 * updates the held audio-only speaker. It swaps that speaker into the last video place, then tops
 * the list up from recent speakers and then the roster. publish keeps audio-only tiles where they
 * were. A speaker who stops speaking is cleared only after a hold posted on the UI handler.
 */
package com.rensatia.media.sequin

import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.inmeeting.wpm.WPMPresenterManager
import com.rensatia.media.cdl.ConstantPresenceLayoutManager
import com.rensatia.utils.AndroidDependencyManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Orders the tiles of the server-layout (sequin) video: the video streams first, the last one
 * replaced by an audio-only dominant speaker when all slots are taken, then recent speakers and
 * the rest of the roster until the layout's slots are filled. Tiles keep their places across
 * updates where they can.
 */
class SequinAudioAndVideoParticipantManager(
    private val constantPresenceLayoutManager: ConstantPresenceLayoutManager,
    private val sequinVideoParticipantManager: SequinVideoParticipantManager,
    private val dominantSpeakerManager: DominantSpeakerManager,
    private val recentSpeakerManager: RecentSpeakerManager,
    private val rosterManager: RosterManager,
    private val serverLayoutManager: ServerLayoutManager,
    bjnScheduler: BjnScheduler,
    androidDependencyManager: AndroidDependencyManager,
    private val wpmPresenterManager: WPMPresenterManager,
    compositeDisposable: CompositeDisposable
) {
    private val handler = androidDependencyManager.uiHandler
    /**
     * Starts with no tiles and the layout current at construction; each publish replaces the whole
     * value.
     */
    private val participantsInfo = ObservableVariable(ParticipantsInfo(emptyList(), serverLayoutManager.layout.value, 0))
    val orderedParticipantsInfo: ObservableValue<ParticipantsInfo> = participantsInfo.readonly()

    /** Audio-only dominant speaker shown in place of the last video tile. */
    private val audioOnlyDominantSpeaker = ObservableVariableWithOptional<SequinParticipant>(null)

    /**
     * Cached by recompute so that replacementAudioOnlySpeaker and fill, called from it or from the
     * delayed clear, use the same layout and slot count. slots stays 1 until the first recompute.
     */
    private var layout: ServerLayout? = serverLayoutManager.layout.value
    private var slots = 1

    init {
        // switchMap re-subscribes to the participants of the current tiles, so a stream that
        // starts showing someone else also triggers a recompute. An empty list is emitted directly
        // because combineLatest over no sources completes without emitting.
        val videoTiles: Observable<List<SequinParticipant>> = sequinVideoParticipantManager.participants.rxObservable
            .switchMap { list ->
                if (list.isEmpty()) Observable.just(list)
                else Observable.combineLatest(list.map { it.participant.rxObservable }) { list }
            }
        // The combined value is ignored and serves only as a trigger. combineLatest waits until
        // every source has emitted at least once before the first recompute.
        compositeDisposable += Observable.combineLatest(
            listOf(videoTiles, serverLayoutManager.layout.rxObservable,
                constantPresenceLayoutManager.constantPresenceMaxStreams.rxObservable,
                dominantSpeakerManager.dominantSpeaker.rxObservable, recentSpeakerManager.recentSpeakersReadonly.rxObservable,
                rosterManager.participants.rxObservable, wpmPresenterManager.wpmPresenterGuids.rxObservable)
        ) { Unit }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ recompute() }, { Timber.tag(TAG).e("Error ordering participants $it") })
    }

    /**
     * Constant presence uses the stream cap, or 9 when the cap is null. Continuous presence and
     * filmstrip use 6. Any other layout, null included, uses 1.
     */
    private fun numberOfSlots(layout: ServerLayout?, constantPresenceMaxStreams: Int?): Int = when (layout) {
        ServerLayout.ConstantPresence -> constantPresenceMaxStreams ?: 9
        ServerLayout.ContinuousPresence, ServerLayout.Filmstrip -> 6
        else -> 1
    }

    /**
     * The guid of whoever the tile shows right now; null while a video tile has no participant
     * mapped.
     */
    private fun guid(p: SequinParticipant): String? = p.participant.value?.seamGuid

    private fun recompute() {
        layout = serverLayoutManager.layout.value
        slots = numberOfSlots(layout, constantPresenceLayoutManager.constantPresenceMaxStreams.value)
        updateAudioOnlySpeaker()

        // Copies the list so the audio-only speaker replaces the last video tile without touching
        // the manager's list. For example, with slots 6, video [V1..V6] and audio speaker A give
        // [V1..V5, A]; with no video, A becomes the only entry.
        val video = sequinVideoParticipantManager.participants.value.toMutableList<SequinParticipant>()
        audioOnlyDominantSpeaker.value?.let { audio ->
            if (video.isNotEmpty()) video[video.lastIndex] = audio else video.add(audio)
        }
        val self = rosterManager.getSelfParticipant().seamGuid
        val roster = rosterManager.participants.value
        // Recent speakers are offered before the rest of the roster, and fill skips guids already
        // added, so someone in both lists appears once. roster.size counts every roster entry,
        // whether or not it became a tile.
        val prioritized = fill(fill(video, recentSpeakerManager.recentSpeakersReadonly.value, self), roster.values.toList(), self)
        publish(ParticipantsInfo(prioritized, layout, roster.size))
    }

    /** The audio-only speaker offered as replacement, or null (slot free, speaker layout, already shown, self). */
    private fun replacementAudioOnlySpeaker(): SequinParticipant? {
        val video = sequinVideoParticipantManager.participants.value
        val dominant = dominantSpeakerManager.dominantSpeaker.value
        // Returns no replacement while the video tiles still leave a slot free, or in the
        // current-speaker layout.
        if (video.size < slots || layout == ServerLayout.CurrentSpeaker) return null
        if (dominant == null || dominant.seamGuid == rosterManager.getSelfParticipant().seamGuid) return null
        if (video.any { guid(it) == dominant.seamGuid }) return null
        // Returns the held instance unchanged so the identity check in updateAudioOnlySpeaker sees
        // no change and the tile is not rebuilt.
        if (audioOnlyDominantSpeaker.value?.let { guid(it) } == dominant.seamGuid) return audioOnlyDominantSpeaker.value
        return SequinAudioParticipant(dominant, dominantSpeakerManager.dominantSpeaker)
    }

    /**
     * True while clearAudioOnlySpeaker is posted and not yet run; it keeps the clear from being
     * posted twice.
     */
    private var clearPending = false
    private val clearAudioOnlySpeaker = Runnable {
        clearPending = false
        // When the hold ends, the speaker is recomputed rather than set to null, so someone who
        // became dominant meanwhile shows at once. recompute then runs here because no input
        // emitted.
        audioOnlyDominantSpeaker.value = replacementAudioOnlySpeaker()
        recompute()
    }

    private fun updateAudioOnlySpeaker() {
        val replacement = replacementAudioOnlySpeaker()
        val current = audioOnlyDominantSpeaker.value
        // The same instance, including both null, means there is nothing to change.
        if (replacement === current) return
        val currentShownInVideo = current != null && sequinVideoParticipantManager.participants.value.any { guid(it) == guid(current) }
        // The hold applies only when the current speaker would vanish and has no video tile of
        // their own. A new speaker, or the same one gaining a stream, switches at once and cancels
        // any pending clear.
        if (replacement == null && current != null && !currentShownInVideo) {
            // An audio-only speaker who stopped speaking keeps the tile for a while; one clear is pending at a time.
            if (clearPending) return
            clearPending = true
            // For example, if A stops being dominant at time t, the tile stays until t plus 30 s,
            // when replacementAudioOnlySpeaker decides again.
            handler.postDelayed(clearAudioOnlySpeaker, AUDIO_ONLY_SPEAKER_HOLD_MS)
        } else {
            handler.removeCallbacks(clearAudioOnlySpeaker)
            clearPending = false
            audioOnlyDominantSpeaker.value = replacement
        }
    }

    /** Tops the list up from candidates (not self, not listed, visible, not a WPM presenter) until the slots are filled. */
    private fun fill(list: List<SequinParticipant>, candidates: List<Participant>, selfGuid: String): List<SequinParticipant> {
        // A full list is cut to the slot count, so video tiles beyond the layout's capacity are
        // dropped; 8 video tiles with 6 slots keep the first 6.
        if (list.size >= slots) return list.take(slots)
        val result = list.toMutableList()
        // Guids already shown; unmapped video tiles add no guid.
        val shown = list.mapNotNull { guid(it) }.toMutableSet()
        for (p in candidates) {
            if (result.size >= slots) break
            // Skips self, anyone already shown, hidden participants and WPM presenters.
            if (p.seamGuid == selfGuid || shown.contains(p.seamGuid) || !p.isVisible.value ||
                wpmPresenterManager.isWPMPresenter(p.seamGuid)) continue
            shown.add(p.seamGuid)
            // Each candidate becomes a new audio tile on every recompute, which is why publish
            // matches tiles by guid rather than by identity.
            result.add(SequinAudioParticipant(p, dominantSpeakerManager.dominantSpeaker))
        }
        return result
    }

    private fun publish(newInfo: ParticipantsInfo) {
        val previous = participantsInfo.value.participants
        val newAudio = newInfo.participants.filter { it.isAudioOnly.value }
        val oldAudio = previous.filter { it.isAudioOnly.value }
        // Reorders only when both the old and new lists have audio-only tiles. The video tiles
        // stay in front in stream order, followed by the audio tiles in the order
        // orderParticipants keeps.
        val ordered = if (newAudio.isNotEmpty() && oldAudio.isNotEmpty()) {
            newInfo.participants.filter { !it.isAudioOnly.value } + orderParticipants(oldAudio, newAudio)
        } else newInfo.participants
        Timber.tag(TAG).i("New ordered list size ${ordered.size} layout ${newInfo.serverLayout?.name}")
        participantsInfo.value = newInfo.copy(participants = ordered)
    }

    /**
     * Keeps old entries still present in place, fills the other places with new entries, then
     * appends the rest: old [A,B,C] and new [B,D,E] give [D,B,E].
     */
    fun orderParticipants(old: List<SequinParticipant>, new: List<SequinParticipant>): List<SequinParticipant> {
        // A kept guid takes the new instance at the old place. Tracing old [A,B,C] and new
        // [B,D,E]: fresh is [D,E], A's place takes D, B stays, C's place takes E, and nothing is
        // left to append. Old places with no fresh entry left are dropped.
        val newGuids = new.map { guid(it) }
        val oldGuids = old.map { guid(it) }
        val fresh = new.filter { !oldGuids.contains(guid(it)) }.toMutableList()
        val ordered = mutableListOf<SequinParticipant>()
        old.forEach { o ->
            if (newGuids.contains(guid(o))) ordered.add(new[newGuids.indexOf(guid(o))])
            else if (fresh.isNotEmpty()) ordered.add(fresh.removeAt(0))
        }
        return ordered + fresh
    }

    companion object {
        private const val TAG = "SequinAVParticipantMgr"
        /**
         * How long an audio-only speaker who stopped speaking keeps the tile: 30 seconds.
         */
        private const val AUDIO_ONLY_SPEAKER_HOLD_MS = 30000L
    }
}
