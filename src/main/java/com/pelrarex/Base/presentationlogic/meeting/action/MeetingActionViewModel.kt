/*
 * Derives the action bar's mic, camera and call-active states from the client's managers as
 * computed observables, and turns button taps into mute updates. The mic and camera states are
 * null when the client has no mute manager, and the toggles then only log. Tele-health state is
 * pushed into a LiveData from init and deduplicated for observers. The remaining methods read
 * call, transfer, session and feature state at the moment they are called.
 */
package com.pelrarex.Base.presentationlogic.meeting.action

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.meetingtransfer.MeetingRejoinPreference
import com.rensatia.inmeeting.meetingtransfer.MeetingTransferState
import com.rensatia.inmeeting.telehealth.TelehealthPatientState
import com.rensatia.notification.model.BJNotification
import com.ralnoren.core.businesslogic.datastore.DataStore
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemCameraState
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.businesslogic.di.IN_MEETING_APP_SCOPE_ID
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.core.component.KoinComponent
import timber.log.Timber

/**
 * State and actions of the in-meeting action bar (mic, camera, hang-up), read from the client's
 * mute, call and transfer managers.
 */
class MeetingActionViewModel(
    val ralnoRenClient: RalnoRenClient,
    private val dataStore: DataStore,
    systemStateManager: SystemStateManager,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable), KoinComponent {

    /**
     * Read once at construction, so a mute manager that appears later is not picked up by the
     * states below.
     */
    private val muteManager = ralnoRenClient.muteManager

    /** Null without a mute manager (no meeting). */
    val micUIState: ObservableValue<MicUIState>? = muteManager?.let {
        // A remote hard mute outranks the local mute flag: hardMuted true with muted false still
        // gives HardRemoteMuted.
        ObservableComputed.create(it.audioHardMuteState, it.audioMuted) { hardMuted, muted ->
            when {
                hardMuted -> MicUIState.HardRemoteMuted
                muted -> MicUIState.OFF
                else -> MicUIState.ON
            }
        }
    }

    /** A device camera state other than Enabled wins over the meeting's mute states. */
    val cameraUIState: ObservableValue<CameraUIState>? = muteManager?.let {
        ObservableComputed.create(
            systemStateManager.systemCameraState,
            it.videoHardMuteState,
            it.videoMuted
        ) { systemState, hardMuted, muted ->
            when {
                // Any device camera state other than Enabled gives HardWareMuted even while
                // unmuted. Only an Enabled device lets the hard-mute and mute flags decide.
                systemState !is SystemCameraState.Enabled -> CameraUIState.HardWareMuted
                hardMuted -> CameraUIState.HardRemoteMuted
                muted -> CameraUIState.OFF
                else -> CameraUIState.ON
            }
        }
    }

    /** True while the call is Connected or Reconnected; false without a call. */
    val callActiveStateObservable: ObservableValue<Boolean> =
        ralnoRenClient.callConnectionManager?.callState?.let { callState ->
            ObservableComputed.create(callState) { it is CallState.Connected || it is CallState.Reconnected }
        } ?: ObservableVariable(false)

    /**
     * Holds every value the tele-health stream posts, and teleHealthState drops consecutive
     * repeats.
     */
    private val teleHealthStateInternal = MutableLiveData<TelehealthPatientState>()
    val teleHealthState: LiveData<TelehealthPatientState> =
        teleHealthStateInternal.distinctUntilChanged()

    /** The rejoin preference the in-meeting scope was created with, if any. */
    val meetingRejoinPreference: MeetingRejoinPreference?
        get() = getKoin().getScopeOrNull(IN_MEETING_APP_SCOPE_ID)?.getOrNull()

    /**
     * Without a tele-health manager nothing is subscribed, and teleHealthState never gets a value.
     * The subscription is added to the shared composite.
     */
    init {
        ralnoRenClient.teleHealthManager
            ?.getTeleHealthPatientState()
            ?.subscribe(
                ralnoRenClient.bjnScheduler.applyScheduler(),
                { teleHealthStateInternal.postValue(it) },
                { Timber.tag("MeetingActionViewModel").e(it, "Error observing tele-health state") }
            )
            ?.addTo(compositeDisposable)
    }

    fun toggleMic() {
        Timber.tag("MeetingActionViewModel").i("Mic toggled : current state ${micUIState?.value}")
        // Only ON and OFF toggle. HardRemoteMuted and null (no mute manager) just log, so a remote
        // hard mute cannot be undone from here.
        when (micUIState?.value) {
            MicUIState.ON -> muteManager?.updateAudioMuteState(true)
            MicUIState.OFF -> muteManager?.updateAudioMuteState(false)
            else -> Timber.tag("MeetingActionViewModel").i("Mic state not handled ${micUIState?.value}")
        }
    }

    fun toggleCamera() {
        Timber.tag("MeetingActionViewModel").i("Camera toggled : current state ${cameraUIState?.value}")
        // A tap in HardWareMuted or HardRemoteMuted, or with no mute manager, is only logged. Each
        // real toggle also records the new video preference in analytics.
        when (cameraUIState?.value) {
            CameraUIState.ON -> {
                muteManager?.updateVideoMuteState(true)
                ralnoRenClient.analyticsManager.trackPersistedProperty("videoPreference", "muted")
            }
            CameraUIState.OFF -> {
                muteManager?.updateVideoMuteState(false)
                ralnoRenClient.analyticsManager.trackPersistedProperty("videoPreference", "unMuted")
            }
            else -> Timber.tag("MeetingActionViewModel").i("Camera state not handled ${cameraUIState?.value}")
        }
    }

    /** Tele-visit meetings ask the moderator before leaving. */
    fun isDisplayTeleVisitDialog(): Boolean =
        ralnoRenClient.meetingSession?.teleVisitEnabled == true &&
            ralnoRenClient.meetingFeatures?.isTeleVisitTileEnabled == true

    /**
     * The let runs on null too. A null state matches neither check, so having no call reads as not
     * connecting.
     */
    fun isMeetingConnecting(): Boolean =
        ralnoRenClient.callConnectionManager?.callState?.value.let {
            it is CallState.Connecting || it is CallState.Transferring
        }

    /**
     * Same pattern: true only while WaitingToTransfer or Transferring, and false with no transfer
     * manager.
     */
    fun isBoSTransferInProgress(): Boolean =
        ralnoRenClient.meetingTransferManager?.meetingTransferState?.value.let {
            it is MeetingTransferState.WaitingToTransfer || it is MeetingTransferState.Transferring
        }

    fun showNotificationOnUI(notification: BJNotification) {
        ralnoRenClient.bjNotificationManager.sendInAppNotification(notification)
    }
}
