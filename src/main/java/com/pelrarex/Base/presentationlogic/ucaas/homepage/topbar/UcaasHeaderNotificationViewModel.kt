/*
 * Drives the top bar's ongoing-meeting and call notifications. It watches the client's meeting
 * state and, while a call is in progress or the user sits in the waiting room, subscribes to the
 * meeting view state so that meetingViewState reports whether the collapsed-meeting bar should
 * show. Calling data (timer minutes and seconds, ongoing call details, voice call state) is handed
 * out only when calling provisioning reads as Provisioned, and is null otherwise. The meeting view
 * manager is looked up from a Koin scope that may not be open, so every use of it tolerates null.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.rensatia.RalnoRenClient
import com.rensatia.join.model.LiveMeetingInfo
import com.rensatia.meeting.MeetingState
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.core.businesslogic.sync.ProvisioningStatus
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.ucaas.calling_core.CallingManager
import com.ralnoren.ucaas.calling_core.CallingTimerManager
import com.ralnoren.ucaas.calling_core.model.OnGoingCallDetails
import com.ralnoren.ucaas.calling_core.model.VoiceCallState
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinInfo
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.MeetingViewUIStateManager

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import kotlinx.coroutines.flow.StateFlow

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import timber.log.Timber

class UcaasHeaderNotificationViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val userManager: UserManager,
    private val dataStore: DataStore,
    private val userProvisioningManager: UserProvisioningManager,
    compositeDisposable: CompositeDisposable,
    private val meetingViewDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable), KoinComponent {

    /**
     * Written only by MeetingViewStateHandler through postValue, which may be called from any
     * thread; observers of meetingViewState receive the value on the main thread.
     */
    private val meetingViewVisibility: MutableLiveData<Boolean> = MutableLiveData()

    private val callingManager: CallingManager by inject()
    private val callingTimerManager: CallingTimerManager by inject()
    /**
     * Starts false and is handed out as the same object by isMeetingDisconnected, so a write
     * through either name is seen by both.
     */
    private val meetingDisconnectedState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Provisioning is read once, at construction; if calling becomes provisioned later, minutes
     * and seconds stay null for the life of this view model.
     */
    val minutes: MutableState<String>? =
        if (userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned) callingTimerManager.getMinutes()
        else null
    val seconds: MutableState<String>? =
        if (userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned) callingTimerManager.getSeconds()
        else null

    val meetingViewState: LiveData<Boolean> = meetingViewVisibility

    init {
        // Each qualifying emission replaces the subscription held in meetingViewDisposable. It is
        // disposed when the state leaves both the call and the waiting room, or with the view model.
        compositeDisposable += meetingViewDisposable
        compositeDisposable += ralnoRenClient.meetingStateManager.meetingState.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            {
                // The emitted value is ignored; the check reads the current call and waiting-room
                // state on every emission.
                if (ralnoRenClient.joinManager.isCallInProgress() ||
                    ralnoRenClient.meetingStateManager.meetingState.value is MeetingState.InWaitingRoom
                ) {
                    // When the scope lookup returns null, nothing is cleared, so any earlier inner
                    // subscription stays active.
                    getMeetingViewUIStateManager()?.getMeetingViewState()?.let {
                        // Clearing first keeps at most one inner subscription, so repeated meeting
                        // state emissions during one call do not post duplicate visibility
                        // updates.
                        meetingViewDisposable.clear()
                        it.rxObservable.compose(ralnoRenClient.bjnScheduler.applyScheduler())
                            .subscribe(
                                MeetingViewStateHandler(this@UcaasHeaderNotificationViewModel),
                                { error -> Timber.tag("HeaderViewModel").e(error) }
                            ).let {
                                meetingViewDisposable += it
                            }
                    }
                } else {
                    meetingViewDisposable.clear()
                }
            },
            MeetingStateErrorLogger
        )
    }

    /**
     * Koin throws when the scope is not open or has no matching definition; the error is logged
     * and null returned, and the lookup is repeated on every call.
     */
    fun getMeetingViewUIStateManager(): MeetingViewUIStateManager? =
        try {
            getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID).get<MeetingViewUIStateManager>()
        } catch (e: Exception) {
            Timber.tag("HeaderViewModel")
                .e("MeetingViewUIManager instance not initialised: {${e.stackTraceToString()}}")
            null
        }

    val isMeetingDisconnected: MutableState<Boolean>
        get() = meetingDisconnectedState

    fun getPersonalMeetJoinInfo(): JoinInfo? {
        // Yields null when there is no user info or the room has no numeric id, and the function
        // then returns null without building a JoinInfo.
        val personalRoomInfo = userManager.getUserInfo()?.personalMeetingRoom
        Timber.tag("HeaderViewModel")
            .d(
                "Personal meeting id : ${personalRoomInfo?.numericId}," +
                        "moderatorPasscode: ${if (personalRoomInfo?.moderatorPasscode != null) "****" else null}"
            )
        return personalRoomInfo?.numericId?.let {
            JoinInfo(
                it,
                personalRoomInfo?.moderatorPasscode,
                getUserName() ?: "Guest",
                joinType = "personalMeeting"
            )
        }
    }

    /**
     * Null when there is no meeting session or any link in the chain is missing.
     */
    fun getLiveMeetingInfo(): LiveMeetingInfo? =
        ralnoRenClient.meetingSession?.aggregatorResponse?.meetingInfo?.liveMeetingInfo

    fun getUserName(): String? = dataStore.userName.value

    /**
     * Requesting Full makes MeetingViewStateHandler post false, which hides the bar, because only
     * Collapse maps to true.
     */
    fun onExpandMeetingView() {
        getMeetingViewUIStateManager()?.onUpdateMeetingViewUIState(
            MeetingViewState.Full
        )
    }

    /**
     * Passed as the onError callback of the meeting state subscription, so a failing stream is
     * logged with its stack trace and is not left unhandled.
     */
    object MeetingStateErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {
            Timber.tag("HeaderViewModel")
                .e("Error occurred in ralnoRenClient.meetingStateManager.meetingState ${p1.stackTraceToString()}")
        }
    }

    fun onGoingCallDetails(): OnGoingCallDetails? {
        // Unlike minutes and seconds, this checks provisioning on every call, so it follows
        // provisioning changes.
        return if (userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned) callingManager.onGoingCallDetails
        else null
    }

    fun voiceCallState(): StateFlow<VoiceCallState>? {
        return if (userProvisioningManager.isCallingProvisioned.value is ProvisioningStatus.Provisioned) callingManager.voiceCallState
        else null
    }

    /** The ongoing-meeting bar shows while the meeting is collapsed to the widget, not while it is full or hidden. */
    class MeetingViewStateHandler(private val viewModel: UcaasHeaderNotificationViewModel) :
        io.reactivex.rxjava3.functions.Consumer<MeetingViewState> {
        override fun accept(state: MeetingViewState) {
            // For example, Collapse posts true, while Full or a hidden state posts false.
            viewModel.meetingViewVisibility.postValue(state is MeetingViewState.Collapse)
        }
    }

    companion object
}
