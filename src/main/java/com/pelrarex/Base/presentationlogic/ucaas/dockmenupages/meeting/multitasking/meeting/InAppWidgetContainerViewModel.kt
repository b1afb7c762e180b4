package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferState
import com.rensatia.meeting.MeetingState
import com.pelrarex.Base.businesslogic.di.EXTENDED_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.java.KoinJavaComponent
import timber.log.Timber

/**
 * Backs the in-app meeting widget container: passes on the meeting state, and the state again
 * once a room transfer has rejoined, so the widget rebuilds its content; closing the widget leaves
 * the meeting, expanding it shows the meeting full screen.
 */
class InAppWidgetContainerViewModel(
    private val bjnClient: RalnoRenClient,
    private val meetingContainerManager: MeetingContainerManager,
    val dataStore: DataStore,
    val userManager: UserManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    private val meetingStateMutable = MutableLiveData<MeetingState>()
    val meetingState: LiveData<MeetingState> = meetingStateMutable

    private val meetingRejoinStateMutable = MutableLiveData<MeetingState>()
    val meetingRejoinStateLiveData: LiveData<MeetingState> = meetingRejoinStateMutable

    /** Title shown for the waiting room; null when there is no waiting room session. */
    val wrTitle: String?
        get() = bjnClient.waitingRoomManager.waitingRoomSession?.meetingTitle

    init {
        bjnClient.meetingStateManager.meetingState.subscribe(bjnClient.bjnScheduler.applyScheduler(), { state ->
            meetingStateMutable.postValue(state)
        }, {
            Timber.tag(TAG).e(it)
        }).addTo(compositeDisposable)

        bjnClient.meetingTransferManager?.meetingTransferState?.subscribe(bjnClient.bjnScheduler.applyScheduler(), { state ->
            if (state is MeetingTransferState.TransferSuccess) {
                meetingRejoinStateMutable.postValue(bjnClient.meetingStateManager.meetingState.value)
            }
        }, {
            Timber.tag(TAG).e(it)
        })?.addTo(compositeDisposable)
    }

    /** The widget's close button: leaves the meeting and tears down what the widget kept alive. */
    fun onDismissInAppMeetingIconClick() {
        Timber.tag(TAG).i("Meeting closed from the in-app widget")
        bjnClient.joinManager.leaveMeeting()
        meetingContainerManager.onMeetingDisconnectedFromWidget()
    }

    fun onExpandMeetingView() {
        findMeetingViewUIStateManager()?.onUpdateMeetingViewUIState(MeetingViewState.Full)
    }

    private fun findMeetingViewUIStateManager(): MeetingViewUIStateManager? = try {
        KoinJavaComponent.getKoin().getScope(EXTENDED_MEETING_APP_SCOPE_ID).get<MeetingViewUIStateManager>()
    } catch (e: Exception) {
        Timber.tag(TAG).e("MeetingViewUIManager instance not initialised: ${e.stackTraceToString()}")
        null
    }

    companion object {
        private const val TAG = "InAppWidgetContainerViewModel"
    }
}
