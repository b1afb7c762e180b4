package com.rensatia.inmeeting.meetingtransfer

import com.rensatia.join.JoinInformation
import com.rensatia.join.model.AggregatorResponse
import com.ralnoren.rxextensions.ObservableEvent
import io.reactivex.rxjava3.core.Observable

/**
 * Keeps what a completed meeting transfer rejoined (main room, breakout room or a maintenance
 * move) so the screens can tell the user where they now are.
 */
class MeetingRejoinManager {

    data class MeetingRejoin(
        val joinInformation: JoinInformation,
        val aggregatorResponse: AggregatorResponse,
        val reJoinType: ReJoinType,
    )

    private val rejoinEvent = ObservableEvent<MeetingRejoin>(false)
    val meetingRejoined: Observable<MeetingRejoin> = rejoinEvent.readOnly()

    var lastRejoin: MeetingRejoin? = null
        private set

    fun onTransferMeeting(
        joinInformation: JoinInformation,
        aggregatorResponse: AggregatorResponse,
        transferEvent: MeetingTransferEvent?,
    ) {
        val reJoinType = when (transferEvent) {
            MeetingTransferEvent.Breakout -> ReJoinType.BreakoutRoom
            MeetingTransferEvent.MoveToMain, MeetingTransferEvent.EndRoom, MeetingTransferEvent.EndSession -> ReJoinType.MainMeeting
            else -> ReJoinType.Maintenance
        }
        MeetingRejoin(joinInformation, aggregatorResponse, reJoinType).also {
            lastRejoin = it
            rejoinEvent.postEvent(it)
        }
    }
}
