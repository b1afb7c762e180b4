/*
 * Mirrors the client's meeting-state stream into a LiveData for the waiting-room screen. The
 * constructor subscribes to that stream, and each state may change the ongoing notification's text
 * or picture-in-picture eligibility before being posted. The subscription is added to the
 * composite disposable handed to the base class. The meeting title is read on demand from the
 * current waiting-room session.
 */
package com.pelrarex.Base.presentationlogic.meeting.waitingroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.meeting.MeetingState
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.notification.OnGoingNotificationsManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

import timber.log.Timber

private const val WAITING_ROOM = "WaitingRoomViewModel"

class WaitingRoomViewModel(
    private val ralnoRenClient: RalnoRenClient,
    val pipManager: PIPManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
   
    /**
     * Looked up once at construction, so the extended meeting scope must already be open before
     * this view model is created.
     */
    private val scope: Scope = KoinJavaComponent.getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID)
    /**
     * Resolved on the first state emission rather than at construction; the synchronized lazy
     * means concurrent first reads resolve the manager only once.
     */
    private val onGoingNotificationsManager: OnGoingNotificationsManager? by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        scope.get<OnGoingNotificationsManager>()
    }
    private val mutableMeetingState: MutableLiveData<MeetingState> =
        MutableLiveData<MeetingState>()

    val meetingState: LiveData<MeetingState> = mutableMeetingState

    init {
        ralnoRenClient.meetingStateManager.meetingState
            .subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                { it ->
                    Timber.tag(WAITING_ROOM).d("MeetingState is $it")
                    when (it) {
                        MeetingState.InWaitingRoom -> {
                            onGoingNotificationsManager?.updateOnGoingNotificationText(ralnoRenClient.ralnoRenContext.context.getString(
                                R.string.in_waiting_room_notification))
                        }

                        MeetingState.Transferring -> {
                            onGoingNotificationsManager?.updateOnGoingNotificationText(
                                ralnoRenClient.ralnoRenContext.context.getString(
                                    R.string.demote_waiting_room_notification))
                        }

                        MeetingState.InMeeting ->{
                            onGoingNotificationsManager?.updateOnGoingNotificationText(
                                ralnoRenClient.ralnoRenContext.context.getString(
                                    R.string.promote_waiting_room_notification))

                        }


                        is MeetingState.OutOfMeeting -> {
                            // Leaving the meeting is the only state that revokes
                            // picture-in-picture eligibility; the other states leave it as set at
                            // the end of init.
                            pipManager.onPIPEligibilityChanged(false)
                        }

                        else -> Timber.tag(WAITING_ROOM).i("remaining meeting states: $it")
                    }

                    // Clear the notifications left over from a meeting transfer
                    ralnoRenClient.bjNotificationManager.clearAndroidNotificationById(1001)
                    ralnoRenClient.bjNotificationManager.clearAndroidNotificationById(1002)
                    // postValue works from any thread; if several states arrive before the main
                    // thread runs, observers see only the latest one.
                    mutableMeetingState.postValue(it)
                },
                {
                    // Errors are only logged; an error ends the stream, so no further states reach
                    // meetingState afterwards.
                    Timber.tag(WAITING_ROOM)
                        .e("error in subscription of waitingRoomState  $it")
                },
            ).addTo(compositeDisposable)
        // Runs after the subscribe call, so creating this view model makes picture-in-picture
        // eligible until an OutOfMeeting state turns it off.
        pipManager.onPIPEligibilityChanged(true)
    }


    fun getMeetingTitle(): String? {
        // Null while there is no waiting-room session.
        return ralnoRenClient.waitingRoomManager.waitingRoomSession?.meetingTitle
    }
}
