/*
 * A child fragment that shows the hang-up, camera and microphone buttons for the telehealth
 * waiting room. The camera and mic buttons mirror the camera and mic UI state exposed by a
 * PreviewViewModel taken from the parent fragment. A tap first checks the OS permission: if
 * granted it toggles through the view model, otherwise it requests permission and continues in a
 * callback. That callback either toggles or shows a denial dialog. onViewCreated first paints the
 * buttons from the current state values, then wires clicks and state subscriptions into the
 * inherited disposable container.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.waitingroom

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.permission.PermissionManager
import com.pelrarex.Base.R
import com.pelrarex.Base.businesslogic.permission.PermissionErrorResult
import com.pelrarex.Base.businesslogic.permission.PermissionManagerUiHandler
import com.pelrarex.Base.databinding.TeleHealthWrMeetingActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.waitingroom.WaitingRoomNavigator
import com.pelrarex.Base.presentationlogic.preview.CameraUIState
import com.pelrarex.Base.presentationlogic.preview.MicUIState
import com.pelrarex.Base.presentationlogic.preview.PreviewViewModel
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.lang.ref.WeakReference

class TeleHealthMeetingActionFragment :
    BaseFragment<TeleHealthWrMeetingActionBinding>() {

    /**
     * Koin-injected lazily, so each is resolved on first use rather than at construction.
     */
    private val permissionManager: PermissionManager by inject()
    private val permissionManagerUiHandler: PermissionManagerUiHandler by inject()
    private val waitingRoomNavigator: WaitingRoomNavigator by inject()

    // Shared with the parent fragment
    private val previewViewModel: PreviewViewModel by lazy {
        // requireParentFragment throws if this fragment is not hosted as a child. Being lazy, the
        // lookup first runs in onViewCreated, after the fragment is attached.
        requireParentFragment().getViewModel<PreviewViewModel>()
    }

    /**
     * Passed to requestPermission for the microphone. On true it toggles the mic just as a tap
     * with permission already granted would. On false it shows the microphone-denied dialog.
     */
    private val onMicPermission: (Boolean) -> Unit = {
        if (it) {
            previewViewModel.onToggleMic()
        } else {
            // The activity is null if the fragment is detached when the result arrives. In that
            // case no dialog is shown and only the log line runs. The activity is wrapped in a
            // WeakReference so the error result does not keep it alive.
            this.activity?.let { activity ->
                permissionManagerUiHandler.handlePermissionError(
                    PermissionErrorResult(
                        WeakReference(activity),
                        activity.getString(R.string.microphone_permission_title),
                        activity.getString(R.string.microphone_permission_denied_message)
                    )
                )
            }

            Timber.tag(TAG).i("Didn't grant camera permission even after asking")
        }
    }

    /**
     * Camera counterpart of onMicPermission: toggles the camera on grant, shows the camera-denied
     * dialog otherwise.
     */
    private val onCameraPermission: (Boolean) -> Unit = {
        if (it) {
            previewViewModel.onToggleCamera()
        } else {
            this.activity?.let { activity ->
                permissionManagerUiHandler.handlePermissionError(
                    PermissionErrorResult(
                        WeakReference(activity),
                        activity.getString(R.string.camera_permission_title),
                        activity.getString(R.string.camera_permission_denied_message)
                    )
                )
            }

            Timber.tag(TAG).i("Didn't grant camera permission even after asking")
        }
    }

    private fun updateCameraButton(cameraUIState: CameraUIState) {
        val binding = viewBinding
        // ON and OFF both leave the button enabled and differ only in the icon. Any other
        // CameraUIState shows the off icon and disables the button, so it cannot be tapped.
        when (cameraUIState) {
            CameraUIState.ON -> {
                with(binding.btnCamera) {
                    setBackgroundResource(R.drawable.ic_camera_on)
                    isEnabled = true
                }
            }
            CameraUIState.OFF -> {
                with(binding.btnCamera) {
                    setBackgroundResource(R.drawable.ic_camera_off)
                    isEnabled = true
                }
            }
            else -> {
                with(binding.btnCamera) {
                    setBackgroundResource(R.drawable.ic_camera_off)
                    isEnabled = false
                }
            }
        }
    }

    private fun updateMicButton(micUIState: MicUIState) {
        val binding = viewBinding
        when (micUIState) {
            MicUIState.ON -> {
                with(binding.btnMic) {
                    // isSelected is false only for ON; it is true for OFF and HardWareMuted.
                    isSelected = false
                    isEnabled = true
                    setBackgroundResource(R.drawable.ic_mic_on)
                }
            }
            MicUIState.OFF -> {
                with(binding.btnMic) {
                    isSelected = true
                    isEnabled = true
                    setBackgroundResource(R.drawable.ic_mic_off)
                }
            }
            // Disabled so the user cannot toggle the mic while it is muted in hardware.
            MicUIState.HardWareMuted -> {
                with(binding.btnMic) {
                    isSelected = true
                    setBackgroundResource(R.drawable.ic_audio_hard_mute)
                    isEnabled = false
                }
            }
            else -> {
                // Unhandled states leave the button exactly as it was; they are only logged.
                Timber.tag(TAG).i("No case in initMicButton for MicUIState: $micUIState")
            }
        }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToParent is false because the fragment framework adds the returned view to the
        // container itself.
        setViewBindingInternal(
            TeleHealthWrMeetingActionBinding.inflate(
                inflater, container, false
            )
        )
    }

    companion object {
        private const val TAG = "TeleHealthMeetingActionFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paints both buttons from the current values before any subscription emits, so the first
        // frame already matches the view model.
        updateCameraButton(previewViewModel.cameraUIState.value as CameraUIState)
        updateMicButton(previewViewModel.micUIState.value as MicUIState)

        // Each onClick yields a Disposable added to disposable, so the click handler's lifetime is
        // tied to that container.
        viewBinding.btnHangup
            .onClick {
                waitingRoomNavigator.onHangup()
            }.addTo(disposable)
        viewBinding.btnCamera.onClick {
            // Permission is rechecked on every tap, since it can be revoked while the screen is
            // open. When it is missing, the toggle happens only later, in onCameraPermission.
            if (this.permissionManager.hasPermission(Manifest.permission.CAMERA)) {
                previewViewModel.onToggleCamera()
            } else {
                this.permissionManager.requestPermission(
                    PermissionManager.Permission.CAMERA,
                    this@TeleHealthMeetingActionFragment,
                    onCameraPermission
                )
            }
        }.addTo(disposable)
        viewBinding.btnMic.onClick {
            if (this.permissionManager.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                previewViewModel.onToggleMic()
            } else {
                this.permissionManager.requestPermission(
                    PermissionManager.Permission.MICROPHONE,
                    this@TeleHealthMeetingActionFragment,
                    onMicPermission
                )
            }
        }.addTo(disposable)

        // Observed on the UI scheduler because updateCameraButton writes to views.
        disposable += previewViewModel.cameraUIState
            .subscribe(bjnScheduler.applyUIScheduler(), {
                updateCameraButton(it)
            }, {
            })

        // Same pattern for the mic: each emitted MicUIState repaints btnMic on the UI scheduler.
        disposable += previewViewModel.micUIState
            .subscribe(bjnScheduler.applyUIScheduler(), {
                updateMicButton(it)
            }, {
            })
    }
}
