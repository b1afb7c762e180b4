/*
 * Drives a single switch-camera button from SwitchCameraViewModel. The device list sets the
 * button's visibility, the selected camera sets its label, and a tap shows
 * AvailableCamerasSelectionFragment in the child fragment manager. All three subscriptions go to
 * the fragment's disposable, and stream errors are only logged under TAG.
 */
package com.pelrarex.Base.presentationlogic.cameraselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible

import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.SwitchCameraBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

/**
 * Names the camera in use; shown when there is more than one camera, and a tap opens the camera
 * picker ([AvailableCamerasSelectionFragment]).
 */
class SwitchCameraFragment : BaseFragment<SwitchCameraBinding>() {

    private val switchCameraViewModel: SwitchCameraViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(SwitchCameraBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With zero or one selectable camera the button is hidden, since there is nothing to
        // switch to.
        switchCameraViewModel.cameraDevices.subscribe(bjnScheduler.applyUIScheduler(), { devices ->
            viewBinding.switchCamera.isVisible = devices.size > 1
        }, { Timber.tag(TAG).e(it) }).addTo(disposable)
        // The label falls back from displayName to name(), and with no selected camera to the
        // generic camera string.
        switchCameraViewModel.currentCamera.subscribeOnUI({ camera ->
            viewBinding.switchCamera.text = camera?.let { it.displayName ?: it.name() } ?: getString(R.string.camera)
        }, { Timber.tag(TAG).e(it) }).addTo(disposable)
        viewBinding.switchCamera.onClick {
            // Skips a second picker while one is already shown under the tag.
            if (childFragmentManager.findFragmentByTag(CAMERA_SELECTION_TAG) == null) {
                AvailableCamerasSelectionFragment().show(childFragmentManager, CAMERA_SELECTION_TAG)
            }
        }.addTo(disposable)
    }

    private companion object {
        const val TAG = "SwitchCameraFragment"
        const val CAMERA_SELECTION_TAG = "AvailableCamerasSelection"
    }
}
