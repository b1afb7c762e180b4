/*
 * Merges the system camera state, the presenter's video mute state and the content share state
 * into one CameraUIState, and turns toggles into presenter video mute calls. toggleCamera reads
 * that computed value to choose mute or unmute; the new mute state reaches cameraUIState only when
 * the observed mute source changes.
 */
package com.pelrarex.Base.businesslogic.event.camera

import com.rensatia.RalnoRenClient
import com.rensatia.events.presenter.MuteState
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemCameraState
import com.ralnoren.core.businesslogic.portalsdk.systemstate.SystemStateManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class EventCameraUIManager(
    val ralnoRenClient: RalnoRenClient,
    systemStateManager: SystemStateManager,
    compositeDisposable: CompositeDisposable
) {

    /**
     * If a presenter manager is null at construction, a new variable fixed at Muted or Stopped is
     * used instead; nothing here updates it.
     */
    val cameraUIState: ObservableValue<CameraUIState> = ObservableComputed.create(
        systemStateManager.systemCameraState,
        ralnoRenClient.presenterMuteManager?.getVideoMuteState()
            ?: ObservableVariable(MuteState.Muted),
        ralnoRenClient.presenterContentShareManager?.state
            ?: ObservableVariable(ContentShareState.Stopped),
        compositeDisposable,
        true
    ) { hardwareMute, remoteMute, contentShareState ->
         when {
            // Conditions are checked in order: an active content share yields Disabled regardless
            // of camera hardware or mute state.
            contentShareState is ContentShareState.Started -> CameraUIState.Disabled
            hardwareMute !is SystemCameraState.Enabled -> CameraUIState.HardWareMuted
            else -> {
                // With hardware Enabled and no share, only UnMuted gives ON and Disabled gives
                // HardRemoteMuted; Muted or anything else gives OFF.
                when (remoteMute) {
                    is MuteState.UnMuted -> CameraUIState.ON
                    is MuteState.Disabled -> CameraUIState.HardRemoteMuted
                    else -> CameraUIState.OFF
                }
            }
        }
    }

    fun toggleCamera() {
        Timber.tag("EventCameraUIManager").i("Camera toggled : current state ${cameraUIState.value}")
        // Only ON and OFF are toggled; analytics is recorded even if presenterMuteManager is null
        // and muteVideo is skipped.
        when (cameraUIState.value) {
            is CameraUIState.ON -> {
                turnCameraOff()
                ralnoRenClient.analyticsManager.trackPersistedProperty("videoPreference", "muted")
            }
            CameraUIState.OFF -> {
                turnCameraOn()
                ralnoRenClient.analyticsManager.trackPersistedProperty("videoPreference", "unMuted")
            }
            else -> {
                Timber.tag("EventCameraUIManager").i("Camera state not handled ${cameraUIState.value }")
            }
        }
    }

    fun turnCameraOff() {
        Timber.tag("EventCameraUIManager").i("Camera turned off")
        ralnoRenClient.presenterMuteManager?.muteVideo(true)
    }

    fun turnCameraOn() {
        Timber.tag("EventCameraUIManager").i("Camera turned on")
        ralnoRenClient.presenterMuteManager?.muteVideo(false)
    }

    companion object
}
