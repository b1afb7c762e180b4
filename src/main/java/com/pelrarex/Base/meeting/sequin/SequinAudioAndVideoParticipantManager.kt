/*
 * Builds the ordered list of participants to show in the current meeting layout and publishes it
 * as participantsInfo. Video participants pass through a chain of computed observables: the
 * layout's slot count is derived, the last video entry may be swapped for an audio-only dominant
 * speaker, free slots are topped up from recent speakers and then from the roster, and the result
 * is reordered against the previously published list. The audio-only dominant speaker is a
 * variable that the code here sets through updateAudioOnlySpeaker, copying the computed
 * replacement when roster, dominant speaker or video changes call for it. When the replacement
 * vanishes instead, a refresher is scheduled on the handler 30 seconds out. Every subscription is
 * added to the supplied CompositeDisposable, so disposing it stops all updates.
 */
package com.pelrarex.Base.meeting.sequin

import android.os.Handler
import android.util.Log

import com.ralnoren.rxextensions.MultiLevelCollectionObservableValue
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.cdl.ConstantPresenceLayoutManager

import app.client.core.session.sequin.MeetingLayoutWithNumberOfSlots
import app.client.core.session.sequin.ParticipantsInfo
import app.client.core.session.sequin.AudioVideoParticipantRefresher
import app.client.core.session.sequin.ParticipantStreamInfo
import app.client.core.session.sequin.StreamDetailsParticipant
import app.client.core.session.sequin.ServerLayout
import app.meeting.event.DominantSpeakerHolder
import meetme.roster.RosterItemModel
import meetme.roster.RosterItemHolder

class SequinAudioAndVideoParticipantManager(
        val constantPresenceLayoutManager: ConstantPresenceLayoutManager,
        val sequinVideoParticipantManager: SequinVideoParticipantManager,
        val dominantSpeakerManager: DominantSpeakerHolder,
        val recentSpeakerManager: RecentSpeakerManager,
        val rosterManager: RosterItemHolder,
        val serverLayoutManager: ServerLayoutManager,
        val compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable) {

    /**
     * Starts with an empty list plus the layout and roster size current at construction. The
     * prioritizedParticipants subscription replaces it, and reads the previous value back to keep
     * the on-screen order stable.
     */
    @JvmField val participantsInfo: ObservableVariable<ParticipantsInfo> = ObservableVariable(ParticipantsInfo(arrayListOf(), serverLayoutManager.serverLayout.value, rosterManager.rosterItemModels.value.size))
    val participantsInfoReadonly = participantsInfo.readonly()
    /**
     * Recomputed whenever either the server layout or the constant presence stream count emits.
     */
    val meetingLayoutWithNumberOfSlots = ObservableComputed.create(
            serverLayoutManager.serverLayout,
            constantPresenceLayoutManager.streamCountObservable) { serverLayout, streamCount -> computeMeetingLayoutWithNumberOfSlots(serverLayout, streamCount) }

    /**
     * Pairs the video manager's participants with each one's connectionStatus() observable. Later
     * code reads that observable's value to get the roster item behind an entry.
     */
    val sequinVideoParticipants: MultiLevelCollectionObservableValue<StreamDetailsParticipant, RosterItemModel> = MultiLevelCollectionObservableValue(sequinVideoParticipantManager.participants, { streamDetailsParticipant -> streamDetailsParticipant.connectionStatus() })
    // Computed optional replacement audio participant
    val replacementAudioOnlySpeaker = ObservableComputedWithOptional.create(sequinVideoParticipants, meetingLayoutWithNumberOfSlots, dominantSpeakerManager.dominantSpeaker) { list, b, c -> computeReplacementAudioOnlySpeaker(list, b, c) }
    // Variable optional audioParticipant which takes in new audio participants from Dominant Speaker change or from the Audio Only Refresher
    val audioOnlyDominantSpeaker: ObservableVariableWithOptional<ParticipantStreamInfo> = ObservableVariableWithOptional(null)
    // Video Participants, the last one replaced by the audio-only dominant speaker if there is one
    val videoParticipantsPlusAudioOnlyDominantSpeaker = ObservableComputedWithOptional.create(sequinVideoParticipants, audioOnlyDominantSpeaker, false, { list, f -> computeVideoParticipantsPlusAudioOnlyDominantSpeaker(list, f) })
    /**
     * Flattens the roster map into a list. Its iteration order decides which roster members fill
     * leftover slots in the second top-up pass.
     */
    val rosterParticipantsList = ObservableComputed.create(rosterManager.rosterItemModels) { it.values.toList() }
    // Video participants topped up with audio-only recent speakers until the layout's slots are filled
    val videoParticipantsPlusAudioOnlySpeakers = ObservableComputedWithOptional.create(videoParticipantsPlusAudioOnlyDominantSpeaker,
            recentSpeakerManager.recentSpeakersReadonly,
            rosterManager.selfParticipant,
            meetingLayoutWithNumberOfSlots,
            false) { f, list, f1, b -> computeNewListOfParticipants(f, list, f1, b) }
    /**
     * A second top-up pass over the whole roster fills slots that recent speakers could not. It
     * wraps the result together with the layout and the roster size.
     */
    val prioritizedParticipants = ObservableComputedWithOptional.create(videoParticipantsPlusAudioOnlySpeakers,
            rosterParticipantsList,
            rosterManager.selfParticipant,
            meetingLayoutWithNumberOfSlots,
            false) { f, list, f1, b -> computePrioritizedListOfParticipants(f, list, f1, b) }
    /**
     * With no Looper argument, the Handler binds to the looper of the constructing thread. It
     * carries only the delayed refresher, so removeCallbacksAndMessages(null) cancels that
     * refresher.
     */
    val handler = Handler()

    init {
        // A roster change re-reads the replacement only when the changed item is the one behind
        // the current audio-only speaker.
        val disposable = rosterManager.itemSubject.subscribe {
            val item = it as RosterItemModel?
            if (audioOnlyDominantSpeaker.value != null && item != null) {
                if (audioOnlyDominantSpeaker.value?.connectionStatus()?.value == item) {
                    updateAudioOnlySpeaker(this)
                }
            }
        }
        compositeDisposable.add(disposable)

        // When the dominant speaker is now the last video participant, the audio-only entry that
        // overwrites that last slot is re-evaluated.
        compositeDisposable.add(dominantSpeakerManager.dominantSpeaker.subscribe {
            if (isLastVideoParticipantDominant(this)) {
                updateAudioOnlySpeaker(this)
            }
        })

        // A video list change re-evaluates the speaker when the audio-only speaker has joined the
        // video list or the last video entry is dominant.
        compositeDisposable.add(sequinVideoParticipants.subscribe {
            if (isAudioOnlySpeakerInVideo(this) || isLastVideoParticipantDominant(this)) {
                updateAudioOnlySpeaker(this)
            }
        })

        compositeDisposable.add(replacementAudioOnlySpeaker.subscribe {
            // Nothing happens when the replacement already equals the current audio-only speaker.
            if (replacementAudioOnlySpeaker.value != audioOnlyDominantSpeaker.value) {
                // If the replacement disappears while the current speaker is still absent from
                // video, it is not cleared now. Pending callbacks are dropped and
                // AudioVideoParticipantRefresher is posted 30000 ms later. Any
                // updateAudioOnlySpeaker call before then cancels it.
                if (it == null && !isAudioOnlySpeakerInVideo(this)) {
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed(AudioVideoParticipantRefresher(this), 30000)
                } else {
                    updateAudioOnlySpeaker(this)
                }
            }
        })

        compositeDisposable.add(prioritizedParticipants.subscribe {
            val currentParticipants = participantsInfo.value
            val newParticipants = it!!.participants
            val newLayout = it.serverLayout
            // Despite the name, these are the video-muted entries of the previously published
            // list, that is, its audio-only entries. They serve as the reference order.
            val newVideoParticipants = currentParticipants.participants.filter { it.isVideoMuted().value == true }
            val newAudioParticipants = newParticipants.filter { it.isVideoMuted().value == true }
            if (newAudioParticipants.isNotEmpty() && newVideoParticipants.isNotEmpty()) {
                val orderedParticipants = arrayListOf<ParticipantStreamInfo>()
                // Entries whose muted value is false go first, in their new order. An entry whose
                // muted value is neither true nor false falls into neither group and is not added.
                val videoParticipants = newParticipants.filter { it.isVideoMuted().value == false }
                orderedParticipants.addAll(videoParticipants)

                // An all audio-only list whose first entry is the latest speaker keeps that entry first
                val participantSequenceSameSize = newAudioParticipants.size == newParticipants.size
                // Only the ContinuousPresence and CurrentSpeaker layouts pin the latest speaker.
                val layoutShowPinnedMultiParticipant = newLayout == ServerLayout.ContinuousPresenceLayout.INSTANCE || newLayout == ServerLayout.CurrentSpeakerLayout.INSTANCE
                // The first recent speaker, or null when there are none.
                val dominantSpeaker = if (recentSpeakerManager.recentSpeakersReadonly.value.isNotEmpty()) recentSpeakerManager.recentSpeakersReadonly.value[0] else null
                if (dominantSpeaker != null
                        && newAudioParticipants.isNotEmpty()
                        && newAudioParticipants[0].connectionStatus().value == dominantSpeaker
                        && participantSequenceSameSize && layoutShowPinnedMultiParticipant) {
                    orderedParticipants.add(newAudioParticipants[0])
                    // Both lists lose their first entry, so the pinned speaker is not placed twice
                    // and the old first place counts as taken.
                    orderedParticipants.addAll(orderParticipants(newVideoParticipants.drop(1), newAudioParticipants.drop(1)))
                } else {
                    orderedParticipants.addAll(orderParticipants(newVideoParticipants, newAudioParticipants))
                }

                Log.i(TAG, " New ordered list size ${orderedParticipants.size} layout $newLayout")
                // Publishing here is what the next emission reads back as currentParticipants.
                participantsInfo.value = ParticipantsInfo(orderedParticipants, newLayout, it.rosterParticipantsSize)
            } else {
                // When either the previous or the new list has no audio-only entry, the new list
                // is published in the order it was computed.
                val pinnedOrderedParticipants = arrayListOf<ParticipantStreamInfo>()
                pinnedOrderedParticipants.addAll(newParticipants)
                participantsInfo.value = ParticipantsInfo(pinnedOrderedParticipants, newLayout, it.rosterParticipantsSize)

                Log.i(TAG, " New ordered list, audio empty, size ${pinnedOrderedParticipants.size} layout $newLayout")
            }
        })
    }

    private fun computeMeetingLayoutWithNumberOfSlots(optional: Optional<ServerLayout>, optional1: Optional<Int>): MeetingLayoutWithNumberOfSlots {
        // Example: ConstantPresence with a stream count of 4 gives 4 slots, or 1 slot when no
        // count is present. Filmstrip gives 6 slots. Unknown or null layouts give 1.
        val numOfSlots = when (optional.value) {
            ServerLayout.ConstantPresenceLayout.INSTANCE -> {
                optional1.value ?: 1
            }
            ServerLayout.CurrentSpeakerLayout.INSTANCE -> {
                1
            }
            ServerLayout.ContinuousPresenceLayout.INSTANCE,
            ServerLayout.FilmstripLayout.INSTANCE -> {
                6
            }
            else -> {
                1
            }
        }
        Log.i(TAG, "server layout changed to ${optional.value} , And number of slots is $numOfSlots")
        return MeetingLayoutWithNumberOfSlots(optional.value, numOfSlots)
    }

    private fun computeReplacementAudioOnlySpeaker(list: List<ParticipantStreamInfo>, b: MeetingLayoutWithNumberOfSlots, c: Optional<RosterItemModel>): Optional<ParticipantStreamInfo> {
        // Example: 6 slots with 5 video participants gives no replacement, because a slot is still
        // free. The CurrentSpeaker layout never gets one.
        if (list.size < b.numberOfSlots || b.serverLayout == ServerLayout.CurrentSpeakerLayout.INSTANCE) {
            "fewer video participants than slots or mode is speaker, ${b.serverLayout}, no replacement "
            return Optional(null)
        } else {
            val videoParticipantsRosterItem = list.map { it.connectionStatus() }
            val videoParticipants = videoParticipantsRosterItem.map { it.value }
            if (videoParticipants.contains(c.value)) {
                return Optional(null)
            } else {
                // A missing dominant speaker, or self as dominant speaker, never yields a
                // replacement.
                if (c.value == null || c.value == rosterManager.selfParticipant.value) {
                    return Optional(null)
                }
                // The new entry wraps the dominant speaker's roster item together with the
                // dominant speaker observable.
                val optionalParticipant = SequinAudioParticipant(c.value!!, dominantSpeakerManager.dominantSpeaker)
                return Optional(optionalParticipant)
            }
        }
    }

    private fun computeVideoParticipantsPlusAudioOnlyDominantSpeaker(list: List<ParticipantStreamInfo>, optionalAudioParticipant: Optional<ParticipantStreamInfo>): Optional<List<ParticipantStreamInfo>> {
        Log.i(TAG, "Video Participants Num" + list.size.toString())
        if (optionalAudioParticipant.value == null) {
            return Optional(list)
        }
        val audioParticipant = optionalAudioParticipant.value!!
        Log.i(TAG, " Video Participant is replaced ")
        val newVideoParticipants = ArrayList<ParticipantStreamInfo>()
        newVideoParticipants.addAll(list)
        // Example: [A, B, C] with speaker D becomes [A, B, D]. An empty list becomes [D]. The
        // input list is copied, not changed.
        if (newVideoParticipants.isNotEmpty()) {
            newVideoParticipants[list.lastIndex] = audioParticipant
        } else {
            newVideoParticipants.add(audioParticipant)
        }
        return Optional(newVideoParticipants)
    }

    fun computeNewListOfParticipants(videoAndDominantSpeakerParticipants: Optional<List<ParticipantStreamInfo>>,
                                     allParticipants: List<RosterItemModel>,
                                     sortedParticipant: Optional<RosterItemModel>,
                                     b: MeetingLayoutWithNumberOfSlots): Optional<List<ParticipantStreamInfo>> {
        val additionalParticipants = arrayListOf<ParticipantStreamInfo>()

        var slotDifference = b.numberOfSlots
        // A list at or above the slot count is trimmed. Example: 7 entries with 6 slots returns
        // the first 6.
        if (videoAndDominantSpeakerParticipants.value?.size ?: 0 >= slotDifference) {
            return Optional(videoAndDominantSpeakerParticipants.value?.take(slotDifference))
        }

        // The free slot count. Example: 6 slots with 4 entries leaves 2 to fill.
        slotDifference -= (videoAndDominantSpeakerParticipants.value?.size ?: 0)

        val videoParticipants = videoAndDominantSpeakerParticipants.value?.map { it.connectionStatus().value }
        for (rosterItemModel in allParticipants) {
            // Candidates are taken in list order, skipping the excluded participant, anyone
            // already in the list and anyone not visible.
            if (rosterItemModel != sortedParticipant.value && (videoParticipants == null || !videoParticipants.contains(rosterItemModel)) && rosterItemModel.isVisible) {
                additionalParticipants.add(SequinAudioParticipant(rosterItemModel, dominantSpeakerManager.dominantSpeaker))
                // Stops as soon as the free slots are filled. With fewer eligible candidates, the
                // list stays short.
                if (additionalParticipants.size == slotDifference) {
                    break
                }
            }
        }

        // A null input list yields only the added audio-only entries.
        val newListOfParticipants = videoAndDominantSpeakerParticipants.value?.plus(additionalParticipants) ?: additionalParticipants
        return Optional(newListOfParticipants)
    }

    private fun computePrioritizedListOfParticipants(videoAndAudioParticipants: Optional<List<ParticipantStreamInfo>>,
                                                     allParticipants: List<RosterItemModel>,
                                                     selfParticipant: Optional<RosterItemModel>,
                                                     b: MeetingLayoutWithNumberOfSlots): Optional<ParticipantsInfo> {
        // Runs the same top-up over the whole roster. A null result becomes an empty list, so
        // ParticipantsInfo always receives a list.
        val participants = computeNewListOfParticipants(videoAndAudioParticipants, allParticipants, selfParticipant, b).value ?: arrayListOf()
        return Optional(ParticipantsInfo(participants, b.serverLayout, allParticipants.size))
    }

    // Keeps the old entries that are still present in place, fills the other places with new entries, then appends the rest
    fun orderParticipants(videoParticipants: List<ParticipantStreamInfo>, audioParticipants: List<ParticipantStreamInfo>): List<ParticipantStreamInfo> {
        val orderedParticipants = arrayListOf<ParticipantStreamInfo>()
        // Holds the new entries whose roster item is absent from the old list. These are the ones
        // that may take freed places.
        val filteredAudioParticipants = arrayListOf<ParticipantStreamInfo>()

        val newVideoParticipantList = videoParticipants.map { it.connectionStatus().value }
        val newAudioParticipantList = audioParticipants.map { it.connectionStatus().value }
        audioParticipants.forEach {
            if (!newVideoParticipantList.contains(it.connectionStatus().value)) {
                filteredAudioParticipants.add(it)
            }
        }

        // A kept place holds the old entry object, not the new one for the same roster item. An
        // unmatched place is dropped when no new entries remain.
        videoParticipants.forEach {
            if (newAudioParticipantList.contains(it.connectionStatus().value)) {
                orderedParticipants.add(it)
            } else {
                if (filteredAudioParticipants.isNotEmpty()) {
                    orderedParticipants.add(filteredAudioParticipants.removeAt(0))
                }
            }
        }

        // Example: old [A, B, C] and new [C, D, A] give filtered [D]. A stays, B's place goes to
        // D, and C stays, so the result is [A, D, C].
        return orderedParticipants + filteredAudioParticipants
    }

    companion object {
        const val TAG = "SequinAVParticipantMgr"

        /**
         * Reads the video manager's current list directly, not through the computed observables.
         */
        private fun isAudioOnlySpeakerInVideo(manager: SequinAudioAndVideoParticipantManager): Boolean {
            val videoParticipants =
                manager.sequinVideoParticipantManager.participants.value.map { it.connectionStatus() }.map { it.value }
            return videoParticipants.contains(manager.audioOnlyDominantSpeaker.value?.connectionStatus()?.value)
        }

        /**
         * Cancels any pending delayed refresher before copying the replacement, so a later timer
         * cannot fire after this update.
         */
        private fun updateAudioOnlySpeaker(manager: SequinAudioAndVideoParticipantManager) {
            manager.handler.removeCallbacksAndMessages(null)
            manager.audioOnlyDominantSpeaker.value =
                    manager.replacementAudioOnlySpeaker.value
        }

        /**
         * Returns false for an empty video list or a null last roster item. Otherwise it returns
         * whether the last entry's roster item equals the current dominant speaker.
         */
        private fun isLastVideoParticipantDominant(manager: SequinAudioAndVideoParticipantManager): Boolean {
            val videoParticipants = manager.sequinVideoParticipantManager.participants.value
            val lastVideoParticipant = if (videoParticipants.isNotEmpty()) videoParticipants.last().connectionStatus()?.value else null
            return lastVideoParticipant?.let { it == manager.dominantSpeakerManager.dominantSpeaker.value} ?: false
        }
    }

}
