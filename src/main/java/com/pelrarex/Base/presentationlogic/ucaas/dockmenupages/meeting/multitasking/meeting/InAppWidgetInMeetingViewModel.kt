package com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.login.UserManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferState
import com.rensatia.join.JoinMode
import com.rensatia.meeting.MeetingState
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

/**
 * Backs the meeting shown inside the in-app widget: works out what the widget shows from the
 * meeting state, room transfers, the participant count and the content share, and gives the
 * video mute state and the meeting titles.
 */
class InAppWidgetInMeetingViewModel(
    private val bjnClient: RalnoRenClient,
    val dataStore: DataStore,
    val userManager: UserManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    val joinMode: ObservableValue<JoinMode>? = bjnClient.joinModeManager?.joinMode
    val contentReceive: ObservableValue<Boolean>? = bjnClient.contentReceiveManager?.contentReceive
    val videoMuted: ObservableValue<Boolean>? = bjnClient.muteManager?.videoMuted

    private val contentTypeMutable = MutableLiveData<WidgetContentType>()
    val contentType: LiveData<WidgetContentType> = contentTypeMutable

    /** Title of the live meeting; null outside a meeting. */
    val title: String?
        get() = bjnClient.meetingSession?.aggregatorResponse?.meetingInfo?.liveMeetingInfo?.title

    /** Title shown for the waiting room; null when there is no waiting room session. */
    val wrTitle: String?
        get() = bjnClient.waitingRoomManager.waitingRoomSession?.meetingTitle

    init {
        // Missing managers count as: more than one participant, no transfer, audio-video join, no
        // content received.
        ObservableComputed.create(
            bjnClient.videoAbsenceManager?.onlyOneParticipantInMeeting ?: ObservableVariable(false),
            bjnClient.meetingStateManager.meetingState,
            bjnClient.meetingTransferManager?.meetingTransferState
                ?: ObservableVariable<MeetingTransferState>(MeetingTransferState.NoTransfer),
            joinMode ?: ObservableVariable<JoinMode>(JoinMode.AudioVideoContent),
            contentReceive ?: ObservableVariable(false)
        ) { onlyOneParticipant, meetingState, transferState, joinMode, contentReceive ->
            when {
                meetingState is MeetingState.InWaitingRoom -> WidgetContentType.WaitingRoom
                transferState !is MeetingTransferState.NoTransfer -> WidgetContentType.Transferring(
                    bjnClient.meetingTransferManager?.meetingTransferEvent?.value
                )
                joinMode is JoinMode.ContentOnly || contentReceive -> WidgetContentType.ContentShare
                onlyOneParticipant -> WidgetContentType.SingleParticipant
                else -> WidgetContentType.SpeakerMode
            }
        }.subscribe(bjnClient.bjnScheduler.applyScheduler(), { type ->
            contentTypeMutable.postValue(type)
        }, {
            Timber.tag(TAG).e(it)
        }).addTo(compositeDisposable)
    }

    fun onUpdateVideoLayoutToSpeakerLayout() {
        Timber.tag(TAG).i("Changing layout to speakerLayout, current: ${bjnClient.serverLayoutManager?.layout?.value}")
        bjnClient.serverLayoutManager?.updateLayout(ServerLayout.CurrentSpeaker)
    }

    /** Mutes the camera only while it is reported unmuted. */
    fun turnCameraOffForMeetings() {
        if (videoMuted?.value == false) {
            Timber.tag(TAG).i("Camera turned off")
            bjnClient.muteManager?.updateVideoMuteState(true)
        }
    }

    companion object {
        private const val TAG = "InAppWidgetInMeetingViewModel"
    }
}
