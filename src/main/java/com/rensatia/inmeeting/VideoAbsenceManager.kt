/*
 * Turns the roster, the meeting state and the content receive state into reactive flags for the
 * meeting screen. Each roster change rebuilds the list of every other participant's videoRecv
 * observable. A multi-level computed follows those inner values as a list of booleans and reports
 * true when none of them is receiving video. videoIsAbsent then combines that result with whether
 * content arrives over the video stream. Every computed value registers with the passed
 * CompositeDisposable, so disposing it stops all updates.
 */
package com.rensatia.inmeeting

import androidx.collection.ArrayMap
import com.rensatia.inmeeting.content.ContentReceiveManager
import com.rensatia.inmeeting.livemeeting.LiveMeetingManager
import com.rensatia.inmeeting.livemeeting.MeetingStates
import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.ralnoren.rxextensions.MultiLevelCollectionObservableValueComputed
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class VideoAbsenceManager(
    private val rosterManager: RosterManager,
    liveMeetingManager: LiveMeetingManager,
    contentReceiveManager: ContentReceiveManager,
    compositeDisposable: CompositeDisposable
) {

    private val logTag = "VideoAbsenceManager"

    /**
     * Recomputed on each roster emission, which hands a new set of observables to
     * noVideoParticipantComputed.
     */
    private val participantVideoStates = ObservableComputed.create(
        rosterManager.participants,
        compositeDisposable
    ) {
        computeParticipantVideoObservables(it)
    }

    private val noVideoParticipantComputed = MultiLevelCollectionObservableValueComputed(
        participantVideoStates,
        compositeDisposable,
    ) {
        computeIfVideoIsAbsent(it)
    }

    private val onlyOneParticipant = ObservableComputed.create(
        rosterManager.participants,
        compositeDisposable
    ) {
        computeIfOnlyOneParticipant(it)
    }

    val noVideoParticipant: ObservableValue<Boolean> = noVideoParticipantComputed.readonly()

    val videoIsAbsent: ObservableValue<Boolean> =
        ObservableComputed.create(
            noVideoParticipantComputed,
            contentReceiveManager.receivingContentOverVideoStream,
            compositeDisposable
        ) {
            // Content arriving over the video stream cancels absence: isAbsent true with content
            // true gives false.
            isAbsent, isReceivingContentOverVideoStream -> (isAbsent && !isReceivingContentOverVideoStream).also {
                Timber.tag(logTag).i("is video element is rendering waiting screen : $it")
            }
        }

    val onlyOneParticipantInMeeting: ObservableValue<Boolean> = onlyOneParticipant.readonly()
    val waitingForModerator: ObservableValue<Boolean> = ObservableComputed.create(
        liveMeetingManager.meetingState,
        compositeDisposable
    ) {
        computeIsWaitingForModerator(it)
    }
    /**
     * Self is excluded by comparing seamGuid, so only remote participants' videoRecv values are
     * followed.
     */
    private fun computeParticipantVideoObservables(
        participants: Map<String, Participant>): List<ObservableValue<Boolean>> =
            participants.values
                .filter { it.seamGuid != rosterManager.selfParticipant.seamGuid }
                .map { it.videoRecv }


    /**
     * none returns true for an empty list, so with no remote participants video counts as absent.
     * For example, [false, false] gives true and [false, true] gives false.
     */
    private fun computeIfVideoIsAbsent(participantsHasVideo: List<Boolean>) =
        participantsHasVideo.none { it }

    /**
     * all returns true for an empty map and also when self is the only entry.
     */
    private fun computeIfOnlyOneParticipant(participants: Map<String, Participant>) =
            participants.values.all { it.seamGuid == rosterManager.selfParticipant.seamGuid }

    private fun computeIsWaitingForModerator(meetingState: MeetingStates) =
        meetingState == MeetingStates.WaitingForModerator
}
