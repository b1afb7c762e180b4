/*
 * Subscribes in init to three client streams and republishes them as LiveEvent-wrapped LiveData
 * for the transfer screen. Broadcast and breakout events run on applyScheduler and are handed over
 * with postValue. Transfer states run on the UI scheduler, are mapped to TransferMeetingState in
 * onTransferStateChanged, and are set synchronously through postState. The screen calls
 * onJoinFailed after it has shown a join error. Each manager is nullable, and an absent manager
 * means that stream is never subscribed.
 */
package com.pelrarex.Base.presentationlogic.meeting.transfermeeting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.breakoutsession.BreakoutSessionEvent
import com.rensatia.inmeeting.meetingtransfer.BroadcastMessageManagerEvents
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferEvent
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferState
import com.rensatia.ui.util.LiveEvent
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Turns the client's meeting transfer, broadcast and breakout events into one-shot events for the
 * transfer screen.
 */
class TransferMeetingViewModel(
    private val context: Context,
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Carries the text of each broadcast notice.
     */
    private val broadcastMessageMutable = MutableLiveData<LiveEvent<String>>()
    val broadcastMessageLiveData: LiveData<LiveEvent<String>> = broadcastMessageMutable

    /**
     * Written only through postState and onJoinFailed, both of which use setValue and so need the
     * main thread.
     */
    private val meetingTransferStateMutable = MutableLiveData<LiveEvent<TransferMeetingState>>()
    val meetingTransferStateLiveData: LiveData<LiveEvent<TransferMeetingState>> = meetingTransferStateMutable

    /**
     * Only breakout events that pass the filter in init are posted here.
     */
    private val breakoutSessionEventMutable = MutableLiveData<LiveEvent<BreakoutSessionEvent>>()
    /** A breakout room the user left on their own. */
    val breakoutSessionEventLiveData: LiveData<LiveEvent<BreakoutSessionEvent>> = breakoutSessionEventMutable

    /** The pending or last transfer; null when none. */
    val meetingTransferEvent: MeetingTransferEvent?
        get() = ralnoRenClient.meetingTransferManager?.meetingTransferEvent?.value

    init {
        // All three subscriptions share this logger. An error is only logged, and the screen
        // receives no event for it.
        val errorLogger: (Throwable) -> Unit = {
            Timber.tag("TransferMeetingViewModel").e(it, "Error observing meeting transfer")
        }
        // Only BroadcastNotice events reach the screen, and every other broadcast event kind is
        // dropped.
        ralnoRenClient.broadcastMessageManager?.broadcastMessageEvents?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { event ->
                if (event is BroadcastMessageManagerEvents.BroadcastNotice) {
                    // postValue is used because this stream runs on applyScheduler rather than the
                    // UI scheduler.
                    broadcastMessageMutable.postValue(LiveEvent(event.message))
                }
            },
            errorLogger
        )?.addTo(compositeDisposable)

        // The UI scheduler is required here because onTransferStateChanged ends in setValue, which
        // LiveData only accepts on the main thread.
        ralnoRenClient.meetingTransferManager?.meetingTransferState?.subscribe(
            ralnoRenClient.bjnScheduler.applyUIScheduler(),
            { state -> onTransferStateChanged(state) },
            errorLogger
        )?.addTo(compositeDisposable)

        // Only UserInitiatedTransferStarted passes the filter. Because delivery goes through
        // applyScheduler, the event is posted with postValue.
        ralnoRenClient.breakoutSessionManager?.breakoutSessionEvent
            ?.filter { it is BreakoutSessionEvent.UserInitiatedTransferStarted }
            ?.compose(ralnoRenClient.bjnScheduler.applyScheduler())
            ?.subscribe({ breakoutSessionEventMutable.postValue(LiveEvent(it)) }, errorLogger)
            ?.addTo(compositeDisposable)
    }

    private fun onTransferStateChanged(state: MeetingTransferState) {
        // Logs every client state, including ones that post nothing.
        Timber.tag("TransferMeetingViewModel").i("Meeting transfer state: $state")
        when (state) {
            is MeetingTransferState.WaitingToTransfer -> if (state.delay > 0) {
                // A delay of 0 or less posts no lobby state. For example, a delay of 5 posts
                // TransferMeetingWaitingInLobby(5).
                postState(TransferMeetingState.TransferMeetingWaitingInLobby(state.delay.toInt()))
            }
            MeetingTransferState.Transferring -> {
                // The current room is left first; the new one is joined next.
                postState(TransferMeetingState.TransferMeetingLeft)
                // Observers receive Left and then Joining as two separate events in that order.
                postState(TransferMeetingState.TransferMeetingJoining)
            }
            // A successful transfer posts Joined, and a TransferFailed of any kind posts Failed.
            MeetingTransferState.TransferSuccess -> postState(TransferMeetingState.TransferMeetingJoined)
            is MeetingTransferState.TransferFailed -> postState(TransferMeetingState.TransferMeetingFailed)
            // NoTransfer leaves the last posted event as it is.
            MeetingTransferState.NoTransfer -> Unit
        }
    }

    private fun postState(state: TransferMeetingState) {
        // setValue on the main thread keeps both events of a transfer; postValue would merge them.
        meetingTransferStateMutable.value = LiveEvent(state)
    }

    /**
     * The join of the meeting the transfer moved to failed and the user has seen the error: the
     * meeting is left.
     */
    fun onJoinFailed(joinMeetingError: JoinMeetingError) {
        // Only the meeting id and the retryable flag are logged.
        Timber.tag("TransferMeetingViewModel")
            .i("Transfer join failed for ${joinMeetingError.meetingID}, retryable: ${joinMeetingError.isRetryable}")
        // Failed is set before the meeting is left, so active observers receive it first. As with
        // postState, this call needs the main thread.
        meetingTransferStateMutable.value = LiveEvent(TransferMeetingState.TransferMeetingFailed)
        ralnoRenClient.joinManager.leaveMeeting()
    }
}
