/*
 * Settings row that, on tap, shows AvailableCamerasSelectionFragment as a dialog in its child
 * fragment manager. The click subscription is added to the fragment's disposable.
 */
package com.pelrarex.Base.presentationlogic.cameraselection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.CameraSelectionSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo

/**
 * The camera row of the settings; a tap opens the list of available cameras once.
 */
class CameraSelectionSettingOptionFragment : BaseFragment<CameraSelectionSettingsBinding>() {

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = CameraSelectionSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvCameraSelection.onClick {
            // The tag lookup skips a second dialog while one is already attached, such as after a
            // double tap.
            if (childFragmentManager.findFragmentByTag(CAMERA_SELECTION_TAG) == null) {
                AvailableCamerasSelectionFragment().show(childFragmentManager, CAMERA_SELECTION_TAG)
            }
        }.addTo(disposable)
    }

    companion object {
        /**
         * SwitchCameraFragment uses the same value, but each fragment looks it up only in its own
         * child fragment manager.
         */
        private const val CAMERA_SELECTION_TAG = "AvailableCamerasSelection"
    }
}
