/*
 * Mirrors the current meeting's SDK state into LiveData and observable values for the meeting
 * screens, and passes user actions on to the client's managers and to analytics. The init block
 * subscribes to call state, join mode, closed caption state and the moderator waiting room state
 * on the client's scheduler. Each emission is posted into a private MutableLiveData whose
 * read-only view is public, and the subscriptions are held in the CompositeDisposable given to the
 * base view model. The Boolean feature flags are read once at construction, so they describe the
 * meeting that existed then. onViewCreated must run before getMeetingBundle or isInterpreterJoined
 * can return anything but null or false.
 */
package com.pelrarex.Base.presentationlogic.meeting.container

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.rensatia.RalnoRenClient
import com.rensatia.analytics.AnalyticsEvent
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.closedcaptioning.ClosedCaptionState
import com.rensatia.join.JoinInformation
import com.rensatia.join.JoinMode
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.util.LiveEvent
import com.ralnoren.core.businesslogic.analytics.util.AnalyticsUtils
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.pip.PIPManager
import com.ralnoren.core.businesslogic.sync.UserProvisioningManager
import com.ralnoren.core.businesslogic.upsell.FreeTrialPromoManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.businesslogic.cluster.CrashlyticsManager
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.meeting.audio.AudioDeviceAnalyticsUtil
import com.pelrarex.Base.presentationlogic.meeting.closedcaption.ClosedCaptionUIState
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber

private const val TAG = "InMeetingContainerViewModel"

/**
 * Activity-wide state of the meeting screen, shared by the in-meeting fragments: call, meeting and
 * join-mode state from the SDK managers of the current meeting, control and self-view visibility,
 * and the actions that end, leave or move the meeting.
 */
class InMeetingContainerViewModel(
    private val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    private val userProvisioningManager: UserProvisioningManager,
    private val audioDeviceAnalyticsUtil: AudioDeviceAnalyticsUtil,
    private val pipManager: PIPManager,
    private val freeTrialPromoManager: FreeTrialPromoManager,
    val windowInfoManager: WindowInfoManager,
    private val analyticsUtils: AnalyticsUtils,
    private val crashlyticsManager: CrashlyticsManager,
    private val compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    /**
     * Read once here: if the client had no meeting when this view model was built, these stay null
     * and the Boolean flags below fall back to false.
     */
    private val meetingSession = ralnoRenClient.meetingSession
    private val meetingFeatures = ralnoRenClient.meetingFeatures
    private val meetingAttributes = ralnoRenClient.meetingAttributes

    // Holds the call's state from the start, so the screen sees it before the first update arrives.
    private val callState = MutableLiveData<CallState>(ralnoRenClient.callConnectionManager?.callState?.value ?: CallState.Idle)
    /**
     * No initial value, so observers get nothing until join mode first emits; the same holds for
     * the next four holders without a value.
     */
    private val meetingMode = MutableLiveData<JoinMode>()
    private val closedCaptionState = MutableLiveData<ClosedCaptionUIState>()
    private val meetingModeVisible = MutableLiveData<Boolean>()
    private val contentShare = MutableLiveData<Boolean>(false)
    private val pipModeChanged = MutableLiveData<Boolean>()
    private val rejoin = MutableLiveData<Boolean>(false)
    private val waitingRoomInSubMode = MutableLiveData<Boolean>(false)
    private val folksPanelOpen = MutableLiveData<Boolean>(false)
    private val audioDump = MutableLiveData<LiveEvent<Boolean>>()

    /**
     * Starts Visible and changes only through toggleControlViewVisibility and pauseSingleTap.
     */
    private val controlVisibility = ObservableVariable<ControlViewVisibility>(ControlViewVisibility.Visible)
    private val selfViewVisible = ObservableVariable(true)
    private val reconnecting = ObservableVariable(false)

    private var meetingBundle: Bundle? = null
    private var listenToLayoutChanges = true
    /**
     * Gates onCallReConnected; while false, a reconnect leaves the rejoin value untouched.
     */
    private var allowRejoin = true
    /**
     * While true, taps are ignored; pauseSingleTap also forces the controls visible.
     */
    private var singleTapPaused = false
    private var pollsViewActive = false

    /**
     * Each public LiveData is the same object as its private MutableLiveData, typed read-only so
     * screens can observe it but not post to it.
     */
    val callStateLiveData: LiveData<CallState> = callState
    val meetingModeState: LiveData<JoinMode> = meetingMode
    val closedCaptionUIState: LiveData<ClosedCaptionUIState> = closedCaptionState
    val meetingModeVisibility: LiveData<Boolean> = meetingModeVisible
    val contentShareLivedata: LiveData<Boolean> = contentShare
    val pipModeChangedLiveData: LiveData<Boolean> = pipModeChanged
    val rejoinMeeting: LiveData<Boolean> = rejoin
    val showWRInSubModeState: LiveData<Boolean> = waitingRoomInSubMode
    val isFolksPanelOpenLiveData: LiveData<Boolean> = folksPanelOpen
    val audioDumpEvent: LiveData<LiveEvent<Boolean>>? = audioDump

    val controlViewVisibility: ObservableValue<ControlViewVisibility> = controlVisibility.readonly()
    val selfViewVisibility: ObservableValue<Boolean> = selfViewVisible.readonly()

    /** True while the media connection is being re-established. */
    val meetingReconnectStateObservable: ObservableValue<Boolean> = reconnecting.readonly()

    /**
     * Taken straight from the client's meeting state manager rather than mirrored, so it follows
     * every meeting the client runs.
     */
    val currentMeetingState: ObservableValue<MeetingState> = ralnoRenClient.meetingStateManager.meetingState

    /**
     * A getter, so it reads the live value on each access, unlike the flags below, which are fixed
     * at construction.
     */
    val joinMode: JoinMode?
        get() = ralnoRenClient.joinModeManager?.joinMode?.value

    val backgroundColor: String?
        get() = meetingAttributes?.teleHealthAttribute?.backgroundColor

    /**
     * Empty string when there are no attributes or no promo URL;
     * isUpsellPromoEnabledForThisMeeting treats empty as no promo.
     */
    val ecom_promo_url: String
        get() = meetingAttributes?.ecom_promo_url ?: ""

    val hasLiveInterpretation: Boolean = meetingFeatures?.hasLiveInterpretation ?: false
    val isClosedCaptionCapable: Boolean = meetingFeatures?.isClosedCaptionCapable ?: false
    /**
     * True only when recording is enabled and this user is a moderator; after the == true check,
     * meetingSession is smart-cast to non-null.
     */
    val isRecordingCapable: Boolean = meetingSession?.recordingEnabled == true && meetingSession.isModerator
    val isLiveInterpretationEnabled: Boolean = hasLiveInterpretation
    val isPollingEnabled: Boolean = meetingFeatures?.isPollingEnabled ?: false
    val isDialOutAvailable: Boolean = meetingFeatures?.isDialOutEnabled ?: false
    val isEncrypted: Boolean = meetingFeatures?.isEncrypted ?: false
    val isWaitingRoomEnabledModerator: Boolean =
        meetingSession?.isModerator == true && meetingSession.isWaitingRoomEnabled == true

    /** Option rows of the more-options sheet shown on Portal, which has room for three. */
    val moreOptionsForPortalCount: Int =
        listOf(isClosedCaptionCapable, isRecordingCapable, isWaitingRoomEnabledModerator,
            isLiveInterpretationEnabled, isPollingEnabled).count { it }
    var moreOptionsItemCount: Int = 0

    /** Set when the collaboration board toolbar was shown; the full-screen tap view hides then. */
    var toolbarHasShown: Boolean? = false

    /**
     * Each subscription uses safe calls, so a missing manager leaves its LiveData at its initial
     * value instead of failing.
     */
    init {
        ralnoRenClient.callConnectionManager?.callState?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { state ->
                Timber.tag(TAG).i("Call state: $state")
                // postValue is used because the scheduler may deliver off the main thread; the
                // reconnecting flag is set directly, so it changes before the callState observers
                // run.
                reconnecting.value = state is CallState.Reconnecting
                callState.postValue(state)
            },
            { Timber.tag(TAG).e(it) }
        )?.addTo(compositeDisposable)

        ralnoRenClient.joinModeManager?.joinMode?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { mode -> meetingMode.postValue(mode) },
            { Timber.tag(TAG).e(it) }
        )?.addTo(compositeDisposable)

        // Caption states map as follows: Enabling or Enabled becomes On, Disabled becomes Off, and
        // any other state becomes the UI's Disabled.
        ralnoRenClient.closedCaptioningManager?.closedCaptionState?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { state ->
                closedCaptionState.postValue(
                    when (state) {
                        is ClosedCaptionState.Enabling, is ClosedCaptionState.Enabled -> ClosedCaptionUIState.On
                        is ClosedCaptionState.Disabled -> ClosedCaptionUIState.Off
                        else -> ClosedCaptionUIState.Disabled
                    }
                )
            },
            { Timber.tag(TAG).e(it) }
        )?.addTo(compositeDisposable)

        // The waiting room state is passed through as is.
        ralnoRenClient.moderatorWaitingRoomInMeetingManager?.currentWaitingRoomState?.subscribe(
            ralnoRenClient.bjnScheduler.applyScheduler(),
            { waitingRoomInSubMode.postValue(it) },
            { Timber.tag(TAG).e(it) }
        )?.addTo(compositeDisposable)
    }

    /** Takes the fragment arguments; the meeting bundle sits under IN_MEETING_BUNDLE. */
    fun onViewCreated(arguments: Bundle) {
        // getBundle returns null when the key is absent; isInterpreterJoined then reports false.
        meetingBundle = arguments.getBundle("IN_MEETING_BUNDLE")
        // Runs on every view creation, so the meeting's analytics super properties are set again
        // after each recreation.
        analyticsUtils.setMeetingSuperProperties()
    }

    fun getMeetingBundle(): Bundle? = meetingBundle

    fun getJoinInfo(): JoinInformation? = meetingSession?.joinInformation

    fun isModerator(): Boolean = meetingSession?.isModerator ?: false

    fun isScreenShotSecureEnabled(): Boolean = meetingFeatures?.isScreenShotSecureEnabled() ?: false

    /**
     * Both the feature flag and a telehealth attribute are required; either one alone gives false.
     */
    fun isTeleHealthWaitingRoomEnabled(): Boolean =
        meetingFeatures?.isTeleHealthCustomWaitingRoomEnabled == true && meetingAttributes?.teleHealthAttribute != null

    fun isInterpreterJoined(): Boolean = meetingBundle?.getBoolean("INTERPRETER_JOINED", false) ?: false

    fun isTeleVisitTileEnabled(): Boolean = meetingFeatures?.isTeleVisitTileEnabled ?: false

    fun isUcaasPreReleaseEnabled(): Boolean = !userProvisioningManager.isMeetingOnlyFeature()

    fun isWhiteBoardEnabled(): Boolean = meetingFeatures?.isWhiteBoardEnabled ?: false

    /** Lecture mode: the meeting was joined to watch content only. */
    fun isLectureModeOn(): Boolean = joinMode is JoinMode.ContentOnly

    /**
     * Requires the promo manager's consent and a non-empty promo URL.
     */
    fun isUpsellPromoEnabledForThisMeeting(): Boolean =
        freeTrialPromoManager.shouldShowFreeTrialPromoForThisMeeting() && ecom_promo_url.isNotEmpty()

    fun isPollsViewActive(): Boolean = pollsViewActive

    fun onPipModeChanged(isInPip: Boolean) {
        Timber.tag(TAG).i("PiP mode changed: $isInPip")
        // Uses setValue, which LiveData allows only on the main thread.
        pipModeChanged.value = isInPip
    }

    fun setAllowRejoinEnabled(enabled: Boolean) {
        allowRejoin = enabled
    }

    fun setListenToLayoutChanges(listen: Boolean) {
        listenToLayoutChanges = listen
    }

    /**
     * Does nothing without a layout manager or before any layout is known; otherwise it sends the
     * current layout again.
     */
    fun setMeetingLayoutToLayoutSetBeforePIP() {
        val layoutManager = ralnoRenClient.serverLayoutManager ?: return
        layoutManager.layout.value?.let { layoutManager.updateLayout(it) }
    }

    fun toggleControlViewVisibility() {
        if (singleTapPaused) return
        // Any value other than Visible, including Hide, becomes Visible.
        controlVisibility.value = when (controlVisibility.value) {
            ControlViewVisibility.Visible -> ControlViewVisibility.Hide
            else -> ControlViewVisibility.Visible
        }
    }

    fun pauseSingleTap() {
        singleTapPaused = true
        // Forces the controls visible, so they are not stuck hidden while taps are ignored.
        controlVisibility.value = ControlViewVisibility.Visible
    }

    fun resumeSingleTap() {
        singleTapPaused = false
    }

    fun isDisplaySelfView(isDisplay: Boolean) {
        selfViewVisible.value = isDisplay
    }

    fun isDisplayMeetingModes(visibility: MeetingModeVisibility) {
        // Only MeetingModeVisibility.Visible gives true; any other case hides the modes.
        meetingModeVisible.value = visibility is MeetingModeVisibility.Visible
    }

    fun onMeetingModeActionClicked() {
        // A never-set (null) value counts as hidden, so the first click shows the modes.
        meetingModeVisible.value = meetingModeVisible.value != true
    }

    fun openedSettingsDrawer() {
        ralnoRenClient.analyticsManager.trackEvent("rosterOpened")
    }

    fun onLiveInterpretationBottomSheetClicked() {
        ralnoRenClient.analyticsManager.trackEvent("liveInterpretationOptionClicked")
    }

    /**
     * Runs the given lambda with this view model as its receiver.
     */
    fun performAction(action: InMeetingContainerViewModel.() -> Unit) {
        action()
    }

    fun userInitiatedContentShare(isStarted: Boolean) {
        // The analytics event name follows the flag: true gives contentShareStarted, and false
        // gives contentShareCancelled.
        contentShare.value = isStarted
        ralnoRenClient.analyticsManager.trackEvent(if (isStarted) "contentShareStarted" else "contentShareCancelled")
    }

    fun onContentShareStopped() {
        contentShare.value = false
        // The local flag is cleared even when there is no share manager to stop.
        ralnoRenClient.contentShareManager?.stop()
    }

    fun updateShareIntentSheet(isShown: Boolean) {
        Timber.tag(TAG).d("Share sheet shown: $isShown")
        // PIP eligibility is the inverse of the sheet: while the share sheet is open, PIP is not
        // allowed.
        pipManager.onPIPEligibilityChanged(!isShown)
    }

    fun getMeetingLink(): String = meetingSession?.participantJoinUrl ?: ""

    fun getUUID(): String? = meetingSession?.meetingId

    /**
     * Returns the passcode only when the requested meeting ID matches the current join
     * information; otherwise it returns null.
     */
    fun getPasscode(meetingId: String): String? =
        meetingSession?.joinInformation?.takeIf { it.meetingId == meetingId }?.passCode

    fun createInviteIntent(senderName: String, meetingLink: String, meetingId: String, passcode: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, senderName)
            // The text has four lines, in order: the sender name, the link, the meeting ID and the
            // passcode.
            putExtra(Intent.EXTRA_TEXT, "$senderName\n$meetingLink\nMeeting ID: $meetingId\nPasscode: $passcode")
        }

    fun onMeetingHangup(reason: String) {
        // The hangup reason is tracked before leaving, while the meeting's analytics context still
        // exists.
        analyticsUtils.trackMeetingHangup(reason)
        ralnoRenClient.joinManager.leaveMeeting()
    }

    fun onEndMeeting() {
        onMeetingHangup("userHangUp")
    }

    fun onEndModeratorMeeting() {
        ralnoRenClient.analyticsManager.trackEvent("moderatorEndedMeeting")
        // Records two analytics entries: this event, then the hangup reason moderatorEndMeeting.
        onMeetingHangup("moderatorEndMeeting")
    }

    /** Leaves the breakout room for the main room. */
    fun exitBreakoutRoom() {
        ralnoRenClient.breakoutSessionManager?.userInitiatedTransferBackToMainRoom()
    }

    /** The moderator hands the meeting over instead of ending it; the dialog result names the option. */
    fun migrateMeeting(bundle: Bundle) {
        // The event carries each bundle key mapped to its value's string form; a null value
        // becomes the text "null".
        ralnoRenClient.analyticsManager.trackEvent(
            AnalyticsEvent("meetingMigrated", bundle.keySet().associateWith { bundle.get(it).toString() })
        )
        onMeetingHangup("moderatorLeftMeeting")
    }

    fun onCallReConnected() {
        Timber.tag(TAG).i("Call reconnected, rejoin allowed: $allowRejoin")
        // Only clears the rejoin flag when rejoin is allowed; otherwise the current value stays.
        if (allowRejoin) rejoin.value = false
    }
}
