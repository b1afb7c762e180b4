package com.rensatia.inmeeting.livemeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Pinned video: a participant pinned on this device, or one the moderator pinned for everyone.
 * A local pin takes precedence over the moderator's.
 */
class PinningManager(
    private val rosterManager: RosterManager,
    liveMeetingManager: LiveMeetingManager,
    private val meetingSession: MeetingSession,
    private val meetingApiManager: MeetingApiManager,
    private val scheduler: BjnScheduler,
    disposable: CompositeDisposable
) {
    private val locallyPinnedGuid = ObservableVariableWithOptional<String>(null)

    val locallyPinnedParticipantGuid: ObservableValueWithOptional<String> = locallyPinnedGuid.readonly()
    /** The participant the moderator pinned for everyone; the all-zero guid means none. */
    val moderatorPinnedParticipantGuid: ObservableValueWithOptional<String> =
        ObservableComputedWithOptional.create(liveMeetingManager.moderatorPinnedParticipantGuid, disposable) { guid: String ->
            Optional<String>(guid.takeIf { it.isNotEmpty() && it != NO_PINNED_GUID })
        }

    private val pinnedGuid: ObservableValueWithOptional<String> = ObservableComputedWithOptional.create(
        locallyPinnedGuid, moderatorPinnedParticipantGuid, disposable
    ) { local: Optional<String>, moderator: Optional<String> ->
        Optional<String>(local.value ?: moderator.value)
    }

    /** The participant whose video is pinned, if they are in the roster. */
    val pinnedParticipant: ObservableValueWithOptional<Participant> = ObservableComputedWithOptional.create(
        pinnedGuid, rosterManager.participants, disposable
    ) { guid: Optional<String>, participants ->
        Optional<Participant>(guid.value?.let { participants[it] })
    }

    fun pinLocally(participantGuid: String) {
        locallyPinnedGuid.value = participantGuid
    }

    fun unpinLocally() {
        locallyPinnedGuid.value = null
    }

    /** Pins (or unpins) a participant's video for everyone in the meeting. */
    fun pinForEveryone(participantGuid: String, pin: Boolean): Completable =
        meetingApiManager.pinParticipantVideoForEveryOne(participantGuid, pin).compose(scheduler.applyCompletableScheduler())

    fun isSelfPinned(): Boolean = pinnedParticipant.value?.seamGuid == meetingSession.participantGuid

    companion object {
        private const val NO_PINNED_GUID = "00000000-0000-0000-0000-000000000000"
    }
}
