/*
 * Turns meeting-transfer messages from the web socket into a delayed or immediate move of the
 * participant to another meeting, and shows breakout broadcast messages as sticky in-app
 * notifications. Each transfer message is mapped to an event and a reason, which are published
 * through observable values. A message that has both, plus a new meeting id and an access token,
 * is cached and a timer is started. When the timer fires, or transferParticipantNow is called
 * while waiting, JoinManager is asked to transfer using the session's join information. The state
 * then goes from WaitingToTransfer to Transferring, and then to TransferSuccess or TransferFailed.
 */
package com.rensatia.inmeeting.meetingtransfer

import android.os.Bundle

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.model.MeetingTransferMessage
import com.rensatia.join.JoinErrorHandler
import com.rensatia.join.JoinManager
import com.rensatia.join.TransferResult
import com.rensatia.notification.BJNotificationManager
import com.rensatia.notification.model.BJNotification
import com.rensatia.notification.model.BJNotificationCategory
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign

import java.util.concurrent.TimeUnit

import timber.log.Timber

class MeetingTransferManager internal constructor(
    private val meetingSession: MeetingSession,
    webSocketManager: WebSocketManager,
    private val joinManager: JoinManager,
    private val joinErrorHandler: JoinErrorHandler,
    private val meetingRejoinManager: MeetingRejoinManager,
    private val bjnScheduler: BjnScheduler,
    private val transferScheduleDisposable: CompositeDisposable,
    private val compositeDisposable: CompositeDisposable,
    private val bjnNotificationManager: BJNotificationManager
) {
    private val tag = "MeetingTransferManager"
    /**
     * Between calls this holds either nothing or the one accepted message, because a rejected
     * message is cleared right after it is added; the accepted message then makes
     * updateMeetingTransfer drop every later message.
     */
    private val messages = mutableListOf<MeetingTransferMessage>()

    /**
     * Set only for accepted messages, so its meeting id and token were non-empty when it was
     * stored; transferParticipant reads them from here.
     */
    private var pendingTransferMessage: MeetingTransferMessage? = null

    /**
     * Only this class moves the transfer between states; outside code sees the read-only views
     * below.
     */
    private val stateVariable: ObservableVariable<MeetingTransferState> =
        ObservableVariable<MeetingTransferState>(MeetingTransferState.NoTransfer)

    /**
     * Null means the current message has no recognised event; it is reset to null whenever a
     * message is rejected.
     */
    private val eventVariable: ObservableVariableWithOptional<MeetingTransferEvent> =
        ObservableVariableWithOptional<MeetingTransferEvent>(null)

    private val reasonVariable: ObservableVariableWithOptional<MeetingTransferReason> =
        ObservableVariableWithOptional<MeetingTransferReason>(null)

    /**
     * Written only by the broadcast subscription in init, apart from the transfer flow.
     */
    private val broadcastVariable: ObservableVariableWithOptional<BroadcastMeetingMessage> =
        ObservableVariableWithOptional<BroadcastMeetingMessage>(null)

    val meetingTransferState: ObservableValue<MeetingTransferState> =
        stateVariable.readonly()
    val meetingTransferEvent: ObservableValueWithOptional<MeetingTransferEvent> =
        eventVariable.readonly()
    val meetingTransferReason: ObservableValueWithOptional<MeetingTransferReason> =
        reasonVariable.readonly()

    val meetingTransferBroadcastMessage: ObservableValueWithOptional<BroadcastMeetingMessage> =
        broadcastVariable.readonly()

    init {
        // Both streams are observed on bjnScheduler's scheduler and held in compositeDisposable;
        // an error is logged and ends that subscription, so no further messages of that kind are
        // handled.
        compositeDisposable += webSocketManager.meetingTransferMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    updateMeetingTransfer(it)
                },
                {
                    Timber.tag(tag)
                        .e("Error occurred while observing webSocketManager.meetingTransferInfo: $it")
                }
            )

        compositeDisposable += webSocketManager.breakOutRoomBroadcastMessage
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { htBreakOutRoomMessage ->
                    Timber.tag(tag).i("Post Broadcast Message" + htBreakOutRoomMessage)
                    // Breakout broadcasts are tagged with the Breakout event description, put in a
                    // bundle under the metadata key and sent as a sticky in-app notification.
                    val broadcastMeetingMessage = BroadcastMeetingMessage(
                        eventType = MeetingTransferEvent.Breakout.eventDescription,
                        message = MessageInfo(
                            senderName = htBreakOutRoomMessage.sender.name,
                            message = htBreakOutRoomMessage.message
                        )
                    )
                    broadcastVariable.value = broadcastMeetingMessage
                    val bundle = Bundle().apply {
                        putParcelable("BJN_NOTIFICATION_META_DATA", broadcastMeetingMessage)
                    }
                    bjnNotificationManager.sendInAppNotification(
                        BJNotification(
                            bundle,
                            BJNotificationCategory.STICKY
                        )
                    )
                },
                {
                    Timber.tag(tag)
                        .e("Error occurred while observing webSocketManager.breakOutRoomBroadcastMessage: $it")
                }
            )
    }

    /**
     * Example: reason BREAKOUT_ROOM with meta event MOVE_TO_MAIN, meeting id 123 and a token gives
     * Breakout, MoveToMain and a zero delay, so the transfer starts at once.
     */
    private fun updateMeetingTransfer(meetingTransferMessage: MeetingTransferMessage) {
        //Check the messages received already with valid meetingID
        val messageWithTransferId = messages.firstOrNull {
            // "-1" counts as no meeting id, the same as null or empty, here and in the validity
            // check below.
            it.newMeetingId != "-1" && !it.newMeetingId.isNullOrEmpty()
        }
        //if the message aldready set for a transfer then no need to process further
        if (messageWithTransferId == null) {
            //add the current message to received messages list
            messages.add(meetingTransferMessage)
            // Any reason string other than BREAKOUT_ROOM falls back to Maintenance.
            var transferReason: MeetingTransferReason =
                if (meetingTransferMessage.reason == "BREAKOUT_ROOM") {
                    MeetingTransferReason.Breakout
                } else {
                    MeetingTransferReason.Maintenance
                }
            // With meta present, the event string decides the event; a reason is published even
            // for an unknown event, but then no event is set.
            meetingTransferMessage.meta?.let { metaInfo ->
                when (metaInfo.event) {
                    "END_ROOM" -> eventVariable.value = MeetingTransferEvent.EndRoom
                    "MOVE_TO_MAIN" -> eventVariable.value = MeetingTransferEvent.MoveToMain
                    "MOVE_TO_BREAKOUT" -> eventVariable.value = MeetingTransferEvent.Breakout
                    "END_SESSION" -> eventVariable.value = MeetingTransferEvent.EndSession
                    "MAINTENANCE_MOVE" -> {
                        // MAINTENANCE_MOVE overrides the reason derived above, even when the
                        // reason string was BREAKOUT_ROOM.
                        transferReason = MeetingTransferReason.Maintenance
                        eventVariable.value = MeetingTransferEvent.MaintenanceMove
                    }
                    else -> {
                        Timber.tag(tag)
                            .i("meetingTransferMessage contains un specified event:${metaInfo.event}")
                    }
                }

                Timber.tag(tag).i("Meeting Transfer Event:${metaInfo.event}")
                reasonVariable.value = transferReason

            } ?: run {
                // Without meta, only a reason of maintenance, in any letter case, sets an event
                // and a reason; anything else sets neither.
                if (meetingTransferMessage.reason.equals("maintenance", true)) {
                    eventVariable.value = MeetingTransferEvent.MaintenanceMove
                    reasonVariable.value = MeetingTransferReason.Maintenance
                    Timber.tag(tag)
                        .i("Meeting Transfer Event:maintenance")
                } else {
                    Timber.tag(tag)
                        .i("meetingTransferMessage contains un specified reason:${meetingTransferMessage.reason}")
                }
            }


            // Reads the observable values, which are reset when a message is rejected, so an
            // event or reason left by an earlier accepted message also passes this check.
            val isValidTransferMessage = !(
                    meetingTransferReason.value == null ||
                            meetingTransferEvent.value == null ||
                            meetingTransferMessage.newMeetingId == "-1" ||
                            meetingTransferMessage.newMeetingId.isNullOrEmpty() ||
                            meetingTransferMessage.newMeetingAccessToken.isNullOrEmpty())

            if (isValidTransferMessage) {
                //cancel any previously scheduled transfer
                transferScheduleDisposable.clear()

                //meeting transfer need to happen as sson as possible
                val thresholdTime = if (meetingTransferEvent.value is MeetingTransferEvent.MoveToMain) {
                    // MoveToMain skips the wait entirely, whatever maxDelaySecs says.
                    0L
                } else {
                    // maxDelaySecs is a string: a non-empty, non-zero value is the delay in
                    // seconds, while null, empty or "0" fall back to 10. Example: "30" waits 30
                    // seconds, and "0" waits 10.
                    meetingTransferMessage.meta?.maxDelaySecs?.takeIf {
                        it.isNotEmpty() && it.toLong() != 0L
                    }?.toLong() ?: 10L
                }

                // Set before the transfer starts, so that transferParticipantNow's guard passes in
                // the zero-delay branch below.
                stateVariable.value = MeetingTransferState.WaitingToTransfer(thresholdTime)
                Timber.tag(tag).i("Meeting Transfer Initiated. Transfer Reason:${meetingTransferMessage.reason}")
                //cache this message so that later it can be used for actual transfer
                pendingTransferMessage = meetingTransferMessage

                if (thresholdTime == 0L) {
                    //trigger transfer process now
                    transferParticipantNow()
                } else {
                    // The timer is held in transferScheduleDisposable, so clearing that container
                    // cancels it before it fires, as the next accepted message or
                    // transferParticipantNow does; once deInit has disposed the container, a newly
                    // added timer is disposed at once.
                    Timber.tag(tag).i("Scheduling meeting transfer in $thresholdTime seconds")
                    //schedule transfer process after given time
                    transferScheduleDisposable += Single.timer(
                        thresholdTime,
                        TimeUnit.SECONDS
                    ).compose(bjnScheduler.applySingleScheduler())
                        .subscribe(
                            { transferParticipant() },
                            {
                                Timber.tag(tag)
                                    .e("Error occurred while scheduling meeting transfer: $it")
                            }
                        )
                }
            } else {
                // The received list and the published event and reason are reset so that the next
                // message is judged from scratch; the transfer state and any pending schedule are
                // left as they were.
                messages.clear()
                eventVariable.value = null
                reasonVariable.value = null
                val meta = meetingTransferMessage.meta
                Timber.tag(tag).i(
                    "Received unknown meetingTransfer message. event:%s, reason:%s, meetingId:%s",
                    meta?.event,
                    meetingTransferMessage.reason,
                    meetingTransferMessage.newMeetingId
                )
            }
        }
    }

    /**
     * The non-null assertions rely on updateMeetingTransfer caching only messages with a non-empty
     * meeting id.
     */
    private fun transferParticipant() {
        //if meetingTransferMessage is not null
        if (pendingTransferMessage != null) {
            stateVariable.value = MeetingTransferState.Transferring
            // The current join information is copied with only the meeting id, access token and
            // autoConnect changed, so the other join settings carry over to the new meeting.
            val currentJoinInformationForTransfer = meetingSession.joinInformation
            // Held in compositeDisposable, not in the schedule container, so clearing the schedule
            // does not cancel a transfer already in flight.
            compositeDisposable += joinManager.transferMeeting(
                currentJoinInformationForTransfer.copy(
                    meetingId = pendingTransferMessage!!.newMeetingId!!,
                    autoConnect = true,
                    meetingAccessToken = pendingTransferMessage!!.newMeetingAccessToken
                )
            ).compose(bjnScheduler.applySingleScheduler())
                .subscribe(
                    {
                        if (it is TransferResult.Success) {
                            Timber.tag(tag).i("meeting Transferred Success")
                            stateVariable.value = MeetingTransferState.TransferSuccess
                            // The rejoin manager gets the new join information, the aggregator
                            // response and the published event, such as MoveToMain or Breakout.
                            meetingRejoinManager.onTransferMeeting(
                                it.joinInformation,
                                it.aggregatorResponse,
                                meetingTransferEvent.value
                            )
                        } else if (it is TransferResult.Error) {
                            Timber.tag(tag)
                                .e("meeting Transferred Failed: Reason: ${it.throwable.message}")
                            // Both a TransferResult.Error and a stream error end in
                            // TransferFailed, carrying joinErrorHandler's result.
                            stateVariable.value = MeetingTransferState.TransferFailed(
                                joinErrorHandler.handleError(it.throwable)
                            )
                        }
                    },
                    {
                        stateVariable.value = MeetingTransferState.TransferFailed(
                            joinErrorHandler.handleError(it)
                        )
                        Timber.tag(tag).e("meeting Transferred Failed: Reason: ${it.message}")
                    }
                )
        } else {
            // Without a cached message, nothing is transferred and the state is left unchanged.
            Timber.tag(tag).i("meetingTransferMessage is null")
        }

    }

    /**
     * Lets callers skip the remaining delay; it acts only in WaitingToTransfer, so calls made
     * during or after a transfer do nothing.
     */
    internal fun transferParticipantNow() {
        if (meetingTransferState.value is MeetingTransferState.WaitingToTransfer) {
            //if there is a schedule then dispose it
            transferScheduleDisposable.clear()
            transferParticipant()
        }
    }

    /**
     * Uses dispose rather than clear, so the container cannot be reused: timers scheduled
     * afterwards are disposed as soon as they are added.
     */
    internal fun deInit() {
        //dispose the transferScheduleDisposable
        transferScheduleDisposable.dispose()
    }
}
