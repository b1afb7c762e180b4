package com.rensatia.join

import com.rensatia.di.inmeeting.MeetingContainerManager
import com.rensatia.di.waitingroom.WaitingRoomManager
import com.rensatia.meeting.MeetingState
import com.rensatia.meeting.MeetingStateManager
import com.rensatia.network.manager.JoinApiManager
import com.rensatia.waitingroom.participant.model.ParticipantWaitingRoomEvents
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Joins, leaves and transfers meetings: validates the request, calls the aggregator, and hands the
 * response to [JoinValidator] (which creates the meeting scope) or to the waiting room.
 */
class JoinManager internal constructor(
    private val joinApiManager: JoinApiManager,
    private val joinValidator: JoinValidator,
    private val joinErrorHandler: JoinErrorHandler,
    private val meetingContainerManager: MeetingContainerManager,
    private val waitingRoomManager: WaitingRoomManager,
    private val meetingStateManager: MeetingStateManager,
) {
    private val tag = "JoinManager"

    private var lastJoinInformation: JoinInformation? = null

    fun isCallInProgress(): Boolean = joinValidator.isCallInProgress()

    fun validateAndJoinMeeting(joinInformation: JoinInformation, dialMode: DialMode): Single<JoinResult> =
        Single.defer {
            joinValidator.preAggregatorCallValidation(joinInformation)?.let { return@defer Single.just(it) }
            lastJoinInformation = joinInformation
            joinApiManager.callAggregatorApi(joinInformation, PairingMode.None)
                .map { joinValidator.validatePostAggregatorSuccess(it, joinInformation, dialMode) }
                .onErrorReturn { joinErrorHandler.handleError(it) }
                .doOnSuccess { result -> onJoinResult(result, joinInformation, dialMode) }
        }

    private fun onJoinResult(result: JoinResult, joinInformation: JoinInformation, dialMode: DialMode) {
        Timber.tag(tag).i("Join result $result")
        if (result is JoinResult.WaitingRoomEnabled && joinInformation.autoConnectForWaitingRoom) {
            result.details?.waitingRoomInfo?.let {
                meetingStateManager.updateMeetingState(MeetingState.InWaitingRoom)
                // Once a moderator lets this participant in, the join is repeated with the meeting token of the approval.
                waitingRoomManager.waitingRoomEvents.ofType(ParticipantWaitingRoomEvents.Approved::class.java).firstElement()
                    .observeOn(Schedulers.io())
                    .flatMapSingle { approved ->
                        validateAndJoinMeeting(joinInformation.copy(meetingAccessToken = approved.message.props[0].meetingToken), dialMode)
                    }
                    .subscribe({ Timber.tag(tag).i("Joined from the waiting room: $it") },
                        { Timber.tag(tag).e(it, "Join from the waiting room failed") })
                waitingRoomManager.joinWaitingRoom(joinInformation, it)
            }
        }
    }

    /** Leaves the waiting room or the current meeting, whichever the client is in. */
    fun leaveMeeting() {
        if (meetingStateManager.meetingState.value == MeetingState.InWaitingRoom) {
            waitingRoomManager.leaveWaitingRoom()
        } else {
            meetingContainerManager.leaveMeeting()
        }
    }

    /**
     * The moderator moved this participant back to the waiting room: the meeting is left and the
     * join is repeated with the new access token, which the aggregator answers with the waiting room.
     */
    fun moveToWaitingRoom(meetingAccessToken: String?) {
        val joinInformation = lastJoinInformation ?: return
        meetingContainerManager.leaveMeeting(isMeetingTransferEnd = true)
        validateAndJoinMeeting(
            joinInformation.copy(meetingAccessToken = meetingAccessToken ?: joinInformation.meetingAccessToken),
            DialMode.NoDial
        ).subscribe(
            { Timber.tag(tag).i("Moved to waiting room: $it") },
            { Timber.tag(tag).e(it, "Move to waiting room failed") }
        )
    }

    /** Ends the current meeting for a transfer and joins the target meeting given by [joinInformation]. */
    fun transferMeeting(joinInformation: JoinInformation): Single<TransferResult> =
        joinApiManager.callAggregatorApi(joinInformation, PairingMode.None)
            .map<TransferResult> { aggregatorResponse ->
                meetingContainerManager.leaveMeeting(isMeetingTransferEnd = true)
                lastJoinInformation = joinInformation
                meetingContainerManager.joinMeeting(joinInformation, aggregatorResponse)
                TransferResult.Success(joinInformation, aggregatorResponse)
            }
            .onErrorReturn { TransferResult.Error(it) }
}
