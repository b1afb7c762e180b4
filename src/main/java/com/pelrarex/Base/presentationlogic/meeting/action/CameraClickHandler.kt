package com.pelrarex.Base.presentationlogic.meeting.action

import android.Manifest
import com.rensatia.utils.extensions.isTalkBackActive
import com.pelrarex.Base.databinding.MeetingActionBinding

/**
 * Toggles the camera when the permission is granted; otherwise asks for it, and the toggle happens
 * in the fragment's onCameraPermission callback.
 */
class CameraClickHandler(
    private val fragment: MeetingActionFragment,
    private val binding: MeetingActionBinding
) : () -> Unit {
    override fun invoke() {
        if (fragment.permissionManager.hasPermissionGranted(Manifest.permission.CAMERA)) {
            if (fragment.context?.isTalkBackActive() == true) {
                fragment.triggerTalkbackForCameraToggle()
            }
            fragment.actionViewModel.toggleCamera()
        } else {
            binding.btnCamera.isEnabled = true
            fragment.permissionManager.requestPermission(Manifest.permission.CAMERA, fragment.onCameraPermission)
        }
    }
}
