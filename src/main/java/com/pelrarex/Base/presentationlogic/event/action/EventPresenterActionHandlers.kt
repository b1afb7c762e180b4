package com.pelrarex.Base.presentationlogic.event.action

import android.Manifest
import com.rensatia.join.JoinMode
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventPresenterActionBinding
import com.pelrarex.Base.presentationlogic.event.EventPresenterState
import com.pelrarex.Base.presentationlogic.meeting.container.ControlViewVisibility
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import timber.log.Timber

private const val TAG = "EventPresenterActionFragment"

/** Hang-up button: the presenter leaves the event. */
class HangupClickHandler(private val fragment: EventPresenterActionFragment) : () -> Unit {
    override fun invoke() {
        fragment.inEventPresenterViewModel.hangup()
    }
}

/** A telephony-muted mic only tells the user audio is disabled; otherwise the mic is toggled. */
class MicClickHandler(private val fragment: EventPresenterActionFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.eventPresenterActionViewModel.getMicUIState().value is MicUIState.TelephonyMuted) {
            fragment.showAudioDisabledNotification()
        } else {
            fragment.eventPresenterActionViewModel.toggleMicrophone()
        }
    }
}

/** Toggles the camera when permitted; otherwise asks, and onCameraPermission toggles it. */
class CameraClickHandler(
    private val fragment: EventPresenterActionFragment,
    private val binding: EventPresenterActionBinding
) : () -> Unit {
    override fun invoke() {
        if (fragment.permissionManager.hasPermissionGranted(Manifest.permission.CAMERA)) {
            fragment.eventPresenterActionViewModel.toggleCamera()
        } else {
            binding.btnCamera.isEnabled = true
            fragment.permissionManager.requestPermission(Manifest.permission.CAMERA, fragment.onCameraPermission)
        }
    }
}

/** Shows the controls for a new event state with the current join mode. */
class EventStateHandler(private val fragment: EventPresenterActionFragment) : (EventPresenterState?) -> Unit {
    override fun invoke(state: EventPresenterState?) {
        fragment.showControls(state, fragment.eventPresenterActionViewModel.eventModeState.value)
    }
}

/** Shows the controls for a new join mode with the current event state. */
class EventModeHandler(private val fragment: EventPresenterActionFragment) : (JoinMode?) -> Unit {
    override fun invoke(mode: JoinMode?) {
        fragment.showControls(fragment.inEventPresenterViewModel.eventPresenterState.value, mode)
    }
}

/** Fades the action bar with the other event controls; alpha keeps the layout from shifting. */
class ControlVisibilityConsumer(
    private val fragment: EventPresenterActionFragment,
    private val binding: EventPresenterActionBinding
) : (ControlViewVisibility) -> Unit {
    override fun invoke(visibility: ControlViewVisibility) {
        if (fragment.view == null) return
        binding.eventPresenterActionRootView.animate()
            .alpha(if (visibility is ControlViewVisibility.Visible) 1f else 0f)
    }
}

object ControlVisibilityErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(TAG).e(t, "Error observing control visibility")
    }
}

/** Shows each mic state on the mic button; hard mutes disable it. */
class MicStateConsumer(private val fragment: EventPresenterActionFragment) : (MicUIState) -> Unit {
    override fun invoke(state: MicUIState) {
        val button = fragment.viewBinding.btnMic
        val muted = state !is MicUIState.ON
        button.isSelected = muted
        button.isEnabled = state is MicUIState.ON || state is MicUIState.OFF || state is MicUIState.TelephonyMuted
        button.setImageResource(
            when (state) {
                MicUIState.ON -> R.drawable.ic_mic_on
                MicUIState.OFF, MicUIState.TelephonyMuted -> R.drawable.ic_mic_off
                MicUIState.HardWareMuted, MicUIState.HardRemoteMuted -> R.drawable.ic_audio_hard_mute
            }
        )
        button.contentDescription = if (muted) "muted audio" else "unMuted audio"
    }
}

class MicErrorConsumer(private val fragment: EventPresenterActionFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(TAG).e(t, "Error observing mic state in ${fragment.javaClass.simpleName}")
    }
}

/** Shows each camera state on the camera button; disabled and hard mutes disable it. */
class CameraStateConsumer(private val fragment: EventPresenterActionFragment) : (CameraUIState) -> Unit {
    override fun invoke(state: CameraUIState) {
        val button = fragment.viewBinding.btnCamera
        val off = state !is CameraUIState.ON
        button.isSelected = off
        button.isEnabled = state is CameraUIState.ON || state is CameraUIState.OFF
        button.setImageResource(
            when (state) {
                CameraUIState.ON -> R.drawable.ic_camera_on
                CameraUIState.OFF -> R.drawable.ic_camera_off
                CameraUIState.Disabled, CameraUIState.HardWareMuted, CameraUIState.HardRemoteMuted ->
                    R.drawable.ic_camera_hard_mute
            }
        )
        button.contentDescription = if (off) "muted video" else "unMuted video"
    }
}

class CameraErrorConsumer(private val fragment: EventPresenterActionFragment) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(TAG).e(t, "Error observing camera state in ${fragment.javaClass.simpleName}")
    }
}

/** Opens the more-options sheet when the bar asks for it. */
class MoreOptionsClickConsumer(private val fragment: EventPresenterActionFragment) : (Unit) -> Unit {
    override fun invoke(request: Unit) {
        fragment.showMoreOptionsView()
    }
}

object MoreOptionsErrorHandler : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Timber.tag(TAG).e(t, "Error observing more options requests")
    }
}
