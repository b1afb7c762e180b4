/*
 * Any emission of the eight combined sources triggers recompute on the given scheduler, and
 * recompute reads each source's current value rather than the combined values. It builds a
 * priority list, filters and caps it to the layout's slots, and gives each placed tile a stream
 * index by position. It then publishes the result and asks the util to update the CCLO SSRC list.
 * The details cache survives across recomputes and is pruned to the current roster.
 */
package com.rensatia.media.cclo

import androidx.collection.ArrayMap
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.inmeeting.livemeeting.DominantSpeakerManager
import com.rensatia.inmeeting.livemeeting.PinningManager
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.cdl.ConstantPresenceLayoutManager
import com.rensatia.media.events.MediaStreamType
import com.rensatia.media.sequin.ParticipantsInfo
import com.rensatia.media.sequin.RecentSpeakerManager
import com.rensatia.media.sequin.SequinParticipant
import com.rensatia.media.sequin.streams.StreamDetails
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Client controlled layout ordering: the client picks whose video it receives. Participants are
 * prioritised (pinned by the moderator, pinned locally, the video share, recent speakers, video
 * on, then the rest of the roster), capped to the layout's slots, and their SSRCs are handed to
 * the media engine through the session's CCLO SSRC list.
 */
class ClientControlledLayoutOrderingManager(
    private val meetingSession: MeetingSession,
    private val util: ClientControlledLayoutOrderingUtil,
    private val rosterManager: RosterManager,
    private val dominantSpeakerManager: DominantSpeakerManager,
    private val recentSpeakerManager: RecentSpeakerManager,
    private val pinningManager: PinningManager,
    private val serverLayoutManager: ServerLayoutManager,
    private val constantPresenceLayoutManager: ConstantPresenceLayoutManager,
    private val videoViewManager: VideoViewManager,
    bjnScheduler: BjnScheduler,
    private val compositeDisposable: CompositeDisposable
) {
    private val tag = "ClientControlledLayoutOrderingManager"
    /**
     * Holds an empty list, the current layout and a count of 0 until the first recompute.
     */
    private val info = ObservableVariable(ParticipantsInfo(emptyList(), serverLayoutManager.layout.value, 0))
    val orderedParticipantsInfo: ObservableValue<ParticipantsInfo> = info.readonly()

    /**
     * Stream details per participant and stream index (index k receives the k-th SSRC of the CCLO
     * list, so resolution belongs to the place); index 0 is used while prioritising.
     */
    private val details = HashMap<String, StreamDetails>()

    init {
        // combineLatest emits only after every source has emitted once, so nothing is ordered
        // before then.
        compositeDisposable += Observable.combineLatest(
            listOf(rosterManager.participants.rxObservable, recentSpeakerManager.recentSpeakersReadonly.rxObservable,
                dominantSpeakerManager.dominantSpeaker.rxObservable, pinningManager.moderatorPinnedParticipantGuid.rxObservable,
                pinningManager.locallyPinnedParticipantGuid.rxObservable, util.videoShareParticipant.rxObservable,
                serverLayoutManager.layout.rxObservable, constantPresenceLayoutManager.constantPresenceMaxStreams.rxObservable)
        ) { Unit }
            .compose(bjnScheduler.applyScheduler())
            .subscribe({ recompute() }, { Timber.tag(tag).e("Error ordering participants $it") })
    }

    private fun tileFor(participant: Participant, streamIndex: Int = 0): SequinParticipant {
        val key = participant.seamGuid
        // The cache key is seamGuid#streamIndex, such as p1#0 while prioritising or p1#3 for the
        // third place. StreamDetails is built once per key, so its resolution stream stays tied to
        // that index.
        val streamDetails = details.getOrPut("$key#$streamIndex") {
            StreamDetails(
                ObservableVariableWithOptional(key).readonly(),
                ObservableVariableWithOptional(ArrayMap<String, Participant>().apply { put(key, participant) }).readonly(),
                videoViewManager.resolutionObservable(MediaStreamType.RemoteVideo, streamIndex),
                dominantSpeakerManager.dominantSpeaker,
                compositeDisposable
            )
        }
        // Each call returns a new wrapper, and only the StreamDetails is shared.
        return SequinCCLOParticipant(streamIndex, participant, streamDetails)
    }

    private fun recompute() {
        val roster = rosterManager.participants.value
        // Drops cache entries whose seamGuid part, before '#', has left the roster. Entries of
        // remaining participants at indices no longer used are kept.
        details.keys.retainAll { roster.containsKey(it.substringBefore('#')) }
        val selfGuid = rosterManager.getSelfParticipant().seamGuid
        val ordered = LinkedHashMap<String, Participant>()
        // offer rejects null, self and anyone not in the roster. putIfAbsent keeps the first
        // position, so a pinned participant who is also a recent speaker stays at the pin.
        fun offer(p: Participant?) { if (p != null && p.seamGuid != selfGuid && roster.containsKey(p.seamGuid)) ordered.putIfAbsent(p.seamGuid, p) }

        offer(pinningManager.moderatorPinnedParticipantGuid.value?.let { roster[it] })
        offer(pinningManager.locallyPinnedParticipantGuid.value?.let { roster[it] })
        // Ranges from 0 to 2, and is 1 when both pins name the same participant.
        val pinnedCount = ordered.size
        recentSpeakerManager.recentSpeakersReadonly.value.forEach { offer(it) }
        val engaged = mutableListOf<SequinParticipant>()
        ordered.values.forEach { engaged.add(tileFor(it)) }
        // The video share goes right after the pinned tiles, so pin A and recent speakers B and C
        // give [A, share, B, C].
        util.videoShareParticipant.value?.let { engaged.add(pinnedCount, it) }
        val unEngaged = roster.values.filter { !ordered.containsKey(it.seamGuid) && it.seamGuid != selfGuid }
        // Only unengaged participants whose videoRecv is currently true are passed as the video
        // set.
        val videoGuids = unEngaged.filter { it.videoRecv.value }.map { it.seamGuid }.toSet()
        val prioritized = engaged + util.unEngagedPrioritizedParticipants(videoGuids, unEngaged.map { tileFor(it) })

        val layout = serverLayoutManager.layout.value
        val slots = util.computeMeetingLayoutWithNumberOfSlots(layout, constantPresenceLayoutManager.constantPresenceMaxStreams.value)
        val group = SpeakerGroup(SpeakerGroupName.ActiveSpeaker, emptyList(), slots) { util.isParticipantEligibleToBeSeen(it) }
        // Ineligible tiles are removed before capping, so they never take a slot.
        val capped = util.getCappedPriorityListForCurrentLayout(prioritized.filter { util.isParticipantEligibleToBeSeen(it) }, listOf(group))
        val placed = capped.mapIndexed { index, tile ->
            val participant = tile.participant.value
            // Places are numbered from 1 because index 0 is the prioritising key, so capped [A,
            // share, B] gives A at 1, the share unchanged and B at 3.
            if (tile.isVideoShareParticipant == true || participant == null) tile else tileFor(participant, index + 1)
        }
        // roster.size includes the local participant even though that participant is never placed.
        val newInfo = ParticipantsInfo(placed, layout, roster.size)
        info.value = newInfo
        // Runs after info is set, so subscribers see the new order before the SSRC update.
        util.updateCSRCListForTheCCLOParticipants(newInfo)
    }
}
