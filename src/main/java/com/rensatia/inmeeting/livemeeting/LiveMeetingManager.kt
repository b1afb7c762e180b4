package com.rensatia.inmeeting.livemeeting

import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.liveinterpretation.LiveInterpretationState
import com.rensatia.inmeeting.socket.WebSocketManager
import com.rensatia.inmeeting.socket.WebSocketState
import com.rensatia.inmeeting.socket.model.LiveMeetingUpdate
import com.rensatia.inmeeting.socket.model.MeetingDisconnectUpdateMessage
import com.rensatia.inmeeting.socket.model.WhiteBoardingInfo
import com.rensatia.network.manager.MeetingApiManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

/**
 * Provides the current status of the live meeting like if the live meeting
 * is disconnected or if the live meeting is connected and entering the meeting.
 */
class LiveMeetingManager internal constructor(
    webSocketManager: WebSocketManager,
    meetingSession: MeetingSession,
    private val utilities: LiveMeetingUtilities,
    private val meetingApiManager: MeetingApiManager,
    private val scheduler: BjnScheduler,
    private val disposables: CompositeDisposable
) {
    private val logTag = "LiveMeetingManager"

    private val _meetingState = ObservableVariable<MeetingStates>(MeetingStates.NoMeeting)

    /**
     * True once a socket update has filled the meeting fields. While it is true, a later REST
     * snapshot must not overwrite those fresher values. It is reset when the socket leaves
     * Connected.
     */
    private var liveInfoLoaded = false

    private val _disconnectReason = ObservableVariableWithOptional<String>(null)
    private val _audioMuteOnEntry = ObservableVariable(false)
    private val moderatorLess = ObservableVariable(false)
    private val chatEnabled = ObservableVariable(false)
    private val _videoMuteOnEntry = ObservableVariable(false)
    private val largeMeeting = ObservableVariable(false)
    private val _meetingLocked = ObservableVariable(false)
    /**
     * Null until an update carries recording info. An update without recordingInfo sets it back to
     * null. Only socket updates write it; the REST snapshot does not.
     */
    private val recordingActive: ObservableVariableWithOptional<Boolean> =
        ObservableVariableWithOptional(null, true)
    private val receivingUpdates = ObservableVariable(false)
    private val _allowModeratorScreenShare = ObservableVariable(false)
    private val _allowParticipantsHijackScreenShare = ObservableVariable(false)
    private val _allowParticipantsStartScreenShare = ObservableVariable(false)
    private val _playAudioAlerts = ObservableVariable(false)
    private val _showBanners = ObservableVariable(false)
    private val whiteBoardingInfo: ObservableVariableWithOptional<WhiteBoardingInfo> =
        ObservableVariableWithOptional(null)
    private val _delayedMeetingEndTime = ObservableVariableWithOptional<Long>(null)
    private val _moderatorPinnedParticipantGuid =
        ObservableVariable("00000000-0000-0000-0000-000000000000")
    private val _liveInterpretationState =
        ObservableVariable<LiveInterpretationState>(LiveInterpretationState.Stopped)

    private val disconnectReasonView = _disconnectReason.readonly()
    private val audioMuteOnEntryView = _audioMuteOnEntry.readonly()
    private val moderatorLessView = moderatorLess.readonly()
    private val chatEnabledView = chatEnabled.readonly()
    private val videoMuteOnEntryView = _videoMuteOnEntry.readonly()
    private val silentParticipantOnEntryView = largeMeeting.readonly()
    private val meetingLockedView = _meetingLocked.readonly()
    private val recordingStateView = recordingActive.readonly()
    private val meetingStateView = _meetingState.readonly()
    private val receivingUpdatesView = receivingUpdates.readonly()
    private val allowModeratorScreenShareView = _allowModeratorScreenShare.readonly()
    private val allowParticipantsHijackScreenShareView = _allowParticipantsHijackScreenShare.readonly()
    private val allowParticipantsStartScreenShareView = _allowParticipantsStartScreenShare.readonly()
    private val playAudioAlertsView = _playAudioAlerts.readonly()
    private val showBannersView = _showBanners.readonly()
    private val delayedMeetingEndTimeView = _delayedMeetingEndTime.readonly()
    private val liveInterpretationStateView = _liveInterpretationState.readonly()
    private val whiteBoardingView = whiteBoardingInfo.readonly()
    private val moderatorPinnedParticipantGuidView = _moderatorPinnedParticipantGuid.readonly()
    /**
     * True once any disconnect reason is set. Nothing here clears the reason, so it never returns
     * to false.
     */
    private val meetingDisconnectedView: ObservableValue<Boolean> =
        ObservableComputed.create(disconnectReasonView, disposables) { p ->
            p.value != null
        }

    init {

        disposables +=
            webSocketManager.liveMeetingUpdated
                .compose(scheduler.applyScheduler())
                .subscribe(
                    { update: LiveMeetingUpdate ->
                        Timber.tag(logTag).d("Update message for Live meeting state : $update")
                        onLiveMeetingUpdate(update)
                    },
                    {
                        Timber.tag(logTag)
                            .e("Error occurred in webSocketManager.liveMeetingUpdated subscription $it")
                    }
                )
        // take(1) records only the first disconnect message. Later messages are ignored because
        // the subscription completes after one item.
        disposables +=
            webSocketManager.meetingDisconnectUpdateMessage
                .take(1)
                .compose(scheduler.applyScheduler())
                .subscribe(
                    { update: MeetingDisconnectUpdateMessage ->
                        Timber.tag(logTag).i("Meeting Disconnected Reason :: ${update.disconnectMessageCode}")
                        _disconnectReason.value = update.disconnectMessageCode
                    },
                    {
                        Timber.tag(logTag)
                            .e("Error occurred in webSocketManager.meetingDisconnectUpdateMessage subscription $it")
                    }
                )

        // Each transition into Connected fetches a fresh REST snapshot. Any other state marks the
        // live info as not loaded, so the next connect's snapshot applies in full.
        disposables +=
            webSocketManager.state
                .subscribe(
                    scheduler.applyScheduler(),
                    { webSocketState: WebSocketState ->
                        receivingUpdates.value = webSocketState == WebSocketState.Connected

                        if (webSocketState == WebSocketState.Connected) {
                            // A new request is added to disposables on every reconnect. Its result
                            // may arrive before or after the first socket update; liveInfoLoaded
                            // decides which one wins.
                            disposables +=
                                meetingApiManager.getLiveMeetingInfo()
                                    .compose(scheduler.applySingleScheduler())
                                    .subscribe(
                                        { liveMeetingInfo -> onCallInfoSuccess(liveMeetingInfo) },
                                        { onCallInfoFailure() }
                                    )
                        } else {
                            // Clearing the flag lets the snapshot from the next connection
                            // repopulate every field, not just the pinned guid and whiteboard.
                            liveInfoLoaded = false
                        }
                    },
                    { throwable: Throwable ->
                        Timber.tag(logTag)
                            .e("Error occurred in webSocketManager.state subscription $throwable")
                    }
                )
    }

    /**
     * [meetingDisconnectedView] is used to update the UI when meeting is disconnected.
     */
    val isMeetingDisconnected get() = meetingDisconnectedView

    /**
     * [chatEnabledView] is used to update the UI when chat is enabled or not.
     */
    val isChatEnabled get() = chatEnabledView

    /**
     * [moderatorLessView] is used to update the UI when meeting is moderatorless.
     */
    val isModeratorLess get() = moderatorLessView

    /**
     * [allowModeratorScreenShareView] is used to update the UI to enable/disable the screen share for
     * Moderators and presenters. If allowModeratorScreenShare is true, then the Moderators and
     * presenters can only share screen. If false, then anyone can share the screen.
     */
    val allowModeratorScreenShare get() = allowModeratorScreenShareView

    /**
     * [allowParticipantsHijackScreenShareView] is used to update the UI to enable/disable screen share from
     * other participants. If disabled then another participant cannot start screenshare when some other participant is sharing.
     */
    val allowParticipantsHijackScreenShare get() = allowParticipantsHijackScreenShareView

    /**
     * [allowParticipantsStartScreenShareView] is used to update the UI to enable/disable starting
     * screen share by participants.
     */
    val allowParticipantsStartScreenShare get() = allowParticipantsStartScreenShareView

    /**
     * [recordingStateView] is used to update the UI to show recording when meeting recording is active.
     */
    val recordingState get() = recordingStateView

    /**
     * [receivingUpdatesView] is used to update the UI when the web socket is connected or not.
     */
    val isReceivingUpdates get() = receivingUpdatesView

    /**
     * [audioMuteOnEntryView] is used to update the UI to mute audio of participants when they join a meeting.
     */
    val audioMuteOnEntry get() = audioMuteOnEntryView

    /**
     * [delayedMeetingEndTimeView] is used to update the UI when meeting got a update time when meeting to be ended.
     */
    val delayedMeetingEndTime get() = delayedMeetingEndTimeView

    /**
     * [meetingStateView] is used to update the UI when meeting state changed.
     */
    val meetingState get() = meetingStateView

    /**
     * [playAudioAlertsView] is used to update the UI to play audio alerts.
     */
    val playAudioAlerts get() = playAudioAlertsView

    /**
     * [disconnectReasonView] is used to update the UI when meeting is disconnected.
     */
    internal val disconnectReason get() = disconnectReasonView

    /**
     * [videoMuteOnEntryView] is used to update the UI to mute video of participants when they join a meeting.
     */
    val videoMuteOnEntry get() = videoMuteOnEntryView

    /**
     * [showBannersView] is used to update the UI to show banners for participant status.
     */
    val showBanners get() = showBannersView

    /**
     * [meetingLockedView] is used to update the UI to show meeting locked status.
     */
    val meetingLocked get() = meetingLockedView

    /**
     * [silentParticipantOnEntryView] is used to update the UI to show silent participant on entry status.
     */
    val silentParticipantOnEntry get() = silentParticipantOnEntryView

    /**
     * [moderatorPinnedParticipantGuidView] is used to update the UI when the moderator pins the participant.
     */
    val moderatorPinnedParticipantGuid get() = moderatorPinnedParticipantGuidView

    /**
     * [whiteBoardingView] is used to update the UI of whiteboard.
     */
    val whiteBoarding get() = whiteBoardingView

    /**
     * [liveInterpretationStateView] is used to update the UI when live interpretation state change happen.
     */
    internal val liveInterpretationState get() = liveInterpretationStateView


    /**
     * Socket updates always overwrite every field unconditionally. They are treated as the newest
     * source, so they never check liveInfoLoaded.
     */
    private fun onLiveMeetingUpdate(update: LiveMeetingUpdate) {
        _meetingState.value = utilities.getMeetingState(update.meetingState)
        _audioMuteOnEntry.value = update.audioMuteOnEntry
        moderatorLess.value = update.moderatorLess
        chatEnabled.value = update.chatEnabled
        _videoMuteOnEntry.value = update.videoMuteOnEntry
        largeMeeting.value = update.isLargeMeeting
        _meetingLocked.value = update.locked
        // Null when the update has no recordingInfo, which resets the recording state to unknown.
        recordingActive.value = update.recordingInfo?.active
        _allowModeratorScreenShare.value = update.allowModeratorScreenShare
        _allowParticipantsHijackScreenShare.value = update.allowParticipantsHijackScreenShare
        _allowParticipantsStartScreenShare.value = update.allowParticipantsStartScreenShare
        _playAudioAlerts.value = update.playAudioAlerts
        _showBanners.value = update.showBanners
        _delayedMeetingEndTime.value = update.delayedMeetingEndTime
        // A missing interpretationInfo passes null to the mapping.
        _liveInterpretationState.value = utilities.getLiveInterpretationStatus(
            update.interpretationInfo?.active
        )
        // Set after the fields are written. From here on, onCallInfoSuccess and onCallInfoFailure
        // leave these fields alone until the socket disconnects.
        liveInfoLoaded = true

        // Setting the Moderator pinned participant guid.
        _moderatorPinnedParticipantGuid.value = update.pinnedEndpointGuid

        // Setting the whiteBoardingInfo.
        whiteBoardingInfo.value = update.whiteBoardingInfo
    }

    /**
     * Falls back to the no-meeting state only when no socket update has arrived yet. Otherwise the
     * state already pushed by the socket is kept. Exceptions from the mapping or from observers
     * are logged rather than propagated.
     */
    private fun onCallInfoFailure() {
        try {
            Timber.tag(logTag)
                .e("Success of MeetingApiManager.liveMeeting to update callInfo endpoint")
            // Uses the same mapping as server-sent states, so the fallback value comes from that
            // one place.
            if (!liveInfoLoaded) _meetingState.value = utilities.getMeetingState("NoMeeting")
        } catch (e: Exception) {
            Timber.tag(logTag)
                .e("Error of MeetingApiManager.liveMeeting to update callInfo endpoint", e)
        }
    }

    /**
     * Applies the REST snapshot. The meeting fields are written only if no socket update has
     * loaded them since connecting. The pinned guid and whiteboard are always overwritten, even
     * with null when liveMeetingCallInfo is absent.
     */
    private fun onCallInfoSuccess(liveMeetingInfo: LiveMeetingUpdate) {
        try {
            Timber.tag(logTag)
                .e("Success of MeetingApiManager.liveMeeting to update callInfo endpoint")
            if (!liveInfoLoaded) {
                // Skipped once a socket update has landed, so a slow response cannot roll back
                // newer state.
                _meetingState.value = utilities.getMeetingState(liveMeetingInfo.meetingState)
                _audioMuteOnEntry.value =
                    liveMeetingInfo.audioMuteOnEntry
                moderatorLess.value = liveMeetingInfo.moderatorLess
                chatEnabled.value = liveMeetingInfo.chatEnabled
                _videoMuteOnEntry.value = liveMeetingInfo.videoMuteOnEntry
                largeMeeting.value = liveMeetingInfo.isLargeMeeting
                _meetingLocked.value = liveMeetingInfo.locked
                _allowModeratorScreenShare.value =
                    liveMeetingInfo.allowModeratorScreenShare
                _allowParticipantsHijackScreenShare.value =
                    liveMeetingInfo.allowParticipantsHijackScreenShare
                _allowParticipantsStartScreenShare.value =
                    liveMeetingInfo.allowParticipantsStartScreenShare
                _playAudioAlerts.value = liveMeetingInfo.playAudioAlerts
                _showBanners.value = liveMeetingInfo.showBanners
                _delayedMeetingEndTime.value = liveMeetingInfo.delayedMeetingEndTime
                _liveInterpretationState.value =
                    utilities.getLiveInterpretationStatus(liveMeetingInfo.interpretationInfo?.active)
            }
            // Setting moderator pinned participant guid.
            _moderatorPinnedParticipantGuid.value = liveMeetingInfo.pinnedEndpointGuid
            whiteBoardingInfo.value = liveMeetingInfo.whiteBoardingInfo
        } catch (e: Exception) {
            Timber.tag(logTag)
                .e("Error of MeetingApiManager.liveMeeting to update callInfo endpoint", e)
        }
    }

}
