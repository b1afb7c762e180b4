/*
 * Backs the picture-in-picture meeting view, exposing mic state, video-mute state and meeting
 * titles from the client, and lets the view toggle the mic, turn the camera off or switch the
 * server layout to the current speaker. On construction it combines five meeting observables,
 * using fixed defaults where the client lacks a manager. It also watches meeting state so that mic
 * UI state starts flowing into LiveData once the waiting room is left, and sends one
 * "pipDisplayed" analytics event built from the current values. Every subscription is added to the
 * composite passed to BaseViewModel.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.pip

import android.app.PictureInPictureParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.collabboard.CollabBoardState
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferEvent
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferState
import com.rensatia.join.JoinMode
import com.rensatia.meeting.MeetingState
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.businesslogic.meeting.mic.MicUIManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import com.pelrarex.Base.presentationlogic.ucaas.dockmenupages.meeting.multitasking.meeting.WidgetContentType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.core.component.KoinComponent
import timber.log.Timber

class MeetingPIPContainerViewModel(
    private val client: RalnoRenClient,
    val pipManager: PIPManager,
    private val disposables: CompositeDisposable
) : BaseViewModel(disposables), KoinComponent {
    private val pipContentTypeMutable = MutableLiveData<WidgetContentType>()
    fun getPipContentType(): LiveData<WidgetContentType> = pipContentTypeMutable
    /**
     * The manager is resolved from the in-meeting Koin scope only on first access, so building
     * this view model does not itself need that scope to be open.
     */
    private val micUIManager: Lazy<MicUIManager> = lazy { getKoin().getScope(IN_MEETING_APP_SCOPE_ID).get<MicUIManager>() }
    val muteManager = client.muteManager
    val contentReceive = client.contentReceiveManager?.contentReceive
    val joinMode = client.joinModeManager?.joinMode

    /**
     * This lazy is chained on the manager's lazy, so nothing is resolved until getMicUIState is
     * first called, from observeAudioState or by a caller.
     */
    private val micUIStateSource = lazy { micUIManager.value.micUIState }
    fun getMicUIState(): ObservableValue<MicUIState> = micUIStateSource.value

    private val micUIStateMutable = MutableLiveData<MicUIState>()
    val micUIStateLiveData: LiveData<MicUIState> = micUIStateMutable
    /**
     * Guards against a second mic subscription, because the meeting state keeps emitting after the
     * waiting room is left.
     */
    private var audioStateObserved = false
    /**
     * Read fresh on every access; it is null when there is no transfer manager or no event yet.
     */
    val meetingTransferEvent: MeetingTransferEvent?
        get() = client.meetingTransferManager?.meetingTransferEvent?.value

    /**
     * Holds null when the client has no mute manager, which is why getVideoMuted is nullable.
     */
    private val videoMutedSource = lazy { muteManager?.videoMuted }
    fun getVideoMuted(): ObservableValue<Boolean>? = videoMutedSource.value
    fun getPictureInPictureParamsBuilder(): PictureInPictureParams.Builder {
        return pipManager.pictureInPictureParamsBuilder
    }

    /**
     * Set in init to either "ContentShare" or "SPEAKER"; the empty string only holds before init
     * runs.
     */
    var contentTypeForMixpanel: String = ""

    init {
        val meetingTransferManager = client.meetingTransferManager

        // Each missing manager is replaced by a constant source, for example a missing
        // video-absence manager counts as not alone, so the computed value always has all five
        // inputs.
        val onlyOneParticipantInMeeting =
            client.videoAbsenceManager?.onlyOneParticipantInMeeting ?: ObservableVariable(false)
        val meetingState = client.meetingStateManager.meetingState
        val meetingTransferState = meetingTransferManager?.meetingTransferState
            ?: ObservableVariable<MeetingTransferState>(MeetingTransferState.NoTransfer)
        val joinModeSource =
            joinMode ?: ObservableVariable<JoinMode>(JoinMode.AudioVideoContent)
        val contentReceiveSource = contentReceive ?: ObservableVariable(false)
        // Starts from false and reruns the lambda whenever any of the five sources emits.
        ObservableComputed.create(
            onlyOneParticipantInMeeting,
            meetingState,
            meetingTransferState,
            joinModeSource,
            contentReceiveSource,
            disposables,
            false
        ) { onlyOneParticipantInMeeting, meetingState, meetingTransferState, joinMode, contentReceive ->
            if (onlyOneParticipantInMeeting && meetingState !is MeetingState.InWaitingRoom && meetingTransferState is MeetingTransferState.NoTransfer) {
            } else if (joinMode is JoinMode.ContentOnly && !contentReceive) {
            } else {
            }

        }.subscribe(client.bjnScheduler.applyScheduler(), {
        }, {
            Timber.e(it)
        }).addTo(disposables)

        // Audio state is observed once the meeting is no longer in the waiting room
        client.meetingStateManager.meetingState
            .subscribe(client.bjnScheduler.applyScheduler(), { state ->
                if (state !is MeetingState.InWaitingRoom && !audioStateObserved) {
                    audioStateObserved = true
                    observeAudioState()
                }
            }, {
                Timber.e(it)
            }).addTo(disposables)

        val analyticsManager = client.analyticsManager

        // Gives "On" only when videoMuted is exactly false; a missing mute manager or a null value
        // gives "Off".
        val videoState = if (muteManager?.videoMuted?.value == false) "On" else "Off"
        // Checks run in order, so a lonely participant is reported as "Lonely" even while in the
        // waiting room.
        val stateOfMeeting = if (client.videoAbsenceManager?.onlyOneParticipantInMeeting?.value == true) {
            "Lonely"
        } else if (client.meetingStateManager.meetingState.value is MeetingState.InWaitingRoom) {
            "WR"
        } else {
            "InMeeting"
        }
        val isCollabBoardOn = client.collabBoardManager?.collabBoardState?.value is CollabBoardState.Started
        // Receiving content or joining content-only both give "ContentShare"; with both managers
        // absent the result is "SPEAKER".
        val pipContent = if (contentReceive?.value == true || joinMode?.value is JoinMode.ContentOnly) {
            "ContentShare"
        } else "SPEAKER"
        contentTypeForMixpanel = pipContent
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "pipDisplayed",
                mapOf(
                    "videoState" to videoState,
                    "stateOfMeeting" to stateOfMeeting,
                    "isCollabBoardOn" to isCollabBoardOn,
                    "pipContent" to pipContent
                )
            )
        )
    }

    private fun observeAudioState() {
        getMicUIState()
            .subscribe(client.bjnScheduler.applyScheduler(), { micUIState ->
                micUIStateMutable.value = micUIState
            }, {
                Timber.e(it)
            }).addTo(disposables)
    }

    /**
     * Sets layoutUpdating to false before the layout request and back to true after it, so its
     * observers see the request bracketed.
     */
    fun onUpdateVideoLayoutToSpeakerLayout() {
        layoutUpdating.value = false
        Timber.tag("MeetingPIPContainerViewModel")
            .i("Changing layout to speakerLayout And CurrentLayout: ${client.serverLayoutManager?.layout?.value}")

        client.serverLayoutManager?.updateLayout(ServerLayout.CurrentSpeaker)
        layoutUpdating.value = true
    }
    fun toggleMicrophone(){
        micUIManager.value.toggleMicrophone()
    }

    fun turnCameraOffForMeetings(){
        // Acts only while video is currently unmuted; if it is already muted or there is no mute
        // manager, nothing happens.
        if (muteManager?.videoMuted?.value?.equals(false)==true && muteManager!=null){
            Timber.tag("MeetingPIPContainerViewModel").i("Camera turned off")
            muteManager?.updateVideoMuteState(true)
        }
    }

    private val layoutUpdating = ObservableVariable(true)
    fun getTitle(): String? {
        // Returns null if any link in the session chain is missing; getWrTitle is the equivalent
        // for the waiting-room session.
        return client.meetingSession?.aggregatorResponse?.meetingInfo?.liveMeetingInfo?.title
    }

    fun getWrTitle(): String? {
        return client.waitingRoomManager.waitingRoomSession?.meetingTitle
    }

    companion object
}
