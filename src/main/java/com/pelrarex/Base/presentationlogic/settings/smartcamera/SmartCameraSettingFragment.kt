package com.pelrarex.Base.presentationlogic.settings.smartcamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelrarex.Base.databinding.SmartCameraSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The smart camera row of the settings, added only on Portal devices; its state comes from
 * [SmartCameraSettingViewModel.smartCameraManager].
 */
class SmartCameraSettingFragment : BaseFragment<SmartCameraSettingsBinding>() {

    val viewModel by viewModel<SmartCameraSettingViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = SmartCameraSettingsBinding.inflate(inflater, container, false)
    }
}
