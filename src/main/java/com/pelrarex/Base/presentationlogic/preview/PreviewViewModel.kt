package com.pelrarex.Base.presentationlogic.preview

import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.rensatia.RalnoRenClient
import com.rensatia.media.videorender.VideoViewManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * State of the self preview shown before joining: whether the camera and the microphone are on.
 * Turning the camera on or off starts or stops the local capture.
 */
class PreviewViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {

    val videoViewManager: VideoViewManager get() = ralnoRenClient.videoViewManager

    private val cameraUIStateVariable = ObservableVariable<CameraUIState>(CameraUIState.ON)
    val cameraUIState: ObservableValue<CameraUIState> = cameraUIStateVariable.readonly()

    private val micUIStateVariable = ObservableVariable<MicUIState>(MicUIState.ON)
    val micUIState: ObservableValue<MicUIState> = micUIStateVariable.readonly()

    fun startPreview() {
        if (cameraUIStateVariable.value == CameraUIState.ON) {
            ralnoRenClient.captureActivationManager.startCapturer()
        }
    }

    fun stopPreview() {
        ralnoRenClient.captureActivationManager.stopCapturer()
    }

    /**
     * A touch toggles the camera; a hardware mute or a denied permission forces it off.
     */
    fun onCameraAction(action: UserAction) {
        val next = when (action) {
            UserAction.TouchInput -> if (cameraUIStateVariable.value == CameraUIState.ON) CameraUIState.OFF else CameraUIState.ON
            UserAction.HardwareMute -> CameraUIState.HardWareMuted
            UserAction.PermissionDenied -> CameraUIState.Disabled
        }
        cameraUIStateVariable.value = next
        if (next == CameraUIState.ON) {
            ralnoRenClient.captureActivationManager.startCapturer()
        } else {
            ralnoRenClient.captureActivationManager.stopCapturer()
        }
    }

    /** A tap on the camera button. */
    fun onToggleCamera() = onCameraAction(UserAction.TouchInput)

    /** A tap on the microphone button. */
    fun onToggleMic() = onMicAction(UserAction.TouchInput)

    fun onMicAction(action: UserAction) {
        micUIStateVariable.value = when (action) {
            UserAction.TouchInput -> if (micUIStateVariable.value == MicUIState.ON) MicUIState.OFF else MicUIState.ON
            UserAction.HardwareMute -> MicUIState.HardWareMuted
            UserAction.PermissionDenied -> MicUIState.OFF
        }
    }
}
