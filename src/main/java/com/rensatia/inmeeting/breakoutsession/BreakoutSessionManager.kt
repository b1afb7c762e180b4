/*
 * Turns meeting-transfer state changes into breakout session events and runs a user-requested
 * return from a breakout room to the main room. At construction it subscribes to the transfer
 * state stream and reacts only while the current transfer reason is Breakout. On WaitingToTransfer
 * it clears pending subscriptions in the leave-waiting container, and on Transferring or
 * TransferSuccess it posts TransferStarted or TransferCompleted. A user-requested return first
 * authenticates, then passes the session id, participant id and token to the main-room move call,
 * and leaves the meeting when that call ends. Both subscriptions are held in compositeDisposable,
 * while deInit disposes only the leave-waiting container.
 */
package com.rensatia.inmeeting.breakoutsession

import com.rensatia.inmeeting.breakoutsession.api.BreakoutSessionApiManager
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferManager
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferReason
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferState
import com.rensatia.join.JoinManager
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class BreakoutSessionManager internal constructor(
    private val joinManager: JoinManager,
    private val breakoutSessionApiManager: BreakoutSessionApiManager,
    private val meetingTransferManager: MeetingTransferManager,
    private val bjnScheduler: BjnScheduler,
    private val leaveBreakoutRoomWaitingDisposable: CompositeDisposable,
    private val compositeDisposable: CompositeDisposable
) {
    private val logTag = "BreakoutSessionManager"

    private val sessionEvent = ObservableEvent<BreakoutSessionEvent>()
    private val breakoutSessionEvents : Observable<BreakoutSessionEvent> = sessionEvent.readOnly()


    init {
        // Register for meeting transfer event listeners
        compositeDisposable += meetingTransferManager.meetingTransferState.subscribe(
            bjnScheduler.applyScheduler(),
            {
                // The reason is read fresh on every state emission, so transfers made for any
                // other reason produce no events and touch no timers.
                if (meetingTransferManager.meetingTransferReason.value is MeetingTransferReason.Breakout) {
                    when (it) {
                        is MeetingTransferState.WaitingToTransfer -> {
                            // clear() rather than dispose() leaves the container usable, so later
                            // waiting subscriptions can still be added and cancelled.
                            leaveBreakoutRoomWaitingDisposable.clear()
                            Timber.tag(logTag)
                                .i("leaveBreakoutRoomWaiting timer canceled as we received web socket message")
                        }
                        is MeetingTransferState.Transferring -> {
                            sessionEvent.postEvent(BreakoutSessionEvent.TransferStarted)
                        }
                        is MeetingTransferState.TransferSuccess -> {
                            sessionEvent.postEvent(BreakoutSessionEvent.TransferCompleted)
                        }
                        else -> {
                            Timber.tag(logTag).i("Some other meetingTransferState:$it")
                        }
                    }
                }
            },
            { Timber.tag(logTag).e("Error occurred in observing meetingTransferState: $it") }
        )

    }

    internal fun deInit() {
        leaveBreakoutRoomWaitingDisposable.dispose()
    }

    // Read-only stream of events emitted by the breakout session manager.
    val breakoutSessionEvent: Observable<BreakoutSessionEvent>
        get() {
            return breakoutSessionEvents
        }

    fun transferParticipantNow() {
        meetingTransferManager.transferParticipantNow()
    }

    fun userInitiatedTransferBackToMainRoom(){
        // Only a caller with no transfer under way starts the move; a second request during a
        // transfer is logged and dropped, so repeated taps never issue two move calls.
        if (meetingTransferManager.meetingTransferState.value is MeetingTransferState.NoTransfer) {
            // Posted before any network work, so observers see the start at once, even if
            // authentication later fails.
            sessionEvent.postEvent(BreakoutSessionEvent.UserInitiatedTransferStarted)
            compositeDisposable += breakoutSessionApiManager.authenticate()
                .compose(bjnScheduler.applySingleScheduler())
                .flatMapCompletable {
                    breakoutSessionApiManager.moveToMainRoom(
                        it.sessionId,
                        it.participantId,
                        it.token
                    )
                }.subscribe(
                    {
                        // On success the completion event is posted first; the meeting is then
                        // left only if the transfer reason is still Breakout at that moment.
                        sessionEvent.postEvent(BreakoutSessionEvent.TransferCompleted)
                        if (meetingTransferManager.meetingTransferReason.value is MeetingTransferReason.Breakout) {
                            joinManager.leaveMeeting()
                        }
                    },
                    {
                        Timber.tag(logTag)
                            .e("Error occurred while transferring breakout meeting to main meeting: ${it.stackTraceToString()}")
                        // On failure no completion event is posted, and the meeting is left
                        // whatever the transfer reason is.
                        joinManager.leaveMeeting()
                    }
                )
        } else{
            Timber.tag(logTag).i("Already in the process of transferring. Ignoring request to transfer to main.")
        }
    }

}
