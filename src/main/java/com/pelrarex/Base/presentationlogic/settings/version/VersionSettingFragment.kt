/*
 * Settings fragment that inflates the version layout and, once the view exists, fills its text
 * with the versionName the package manager reports for the app's own package, using a Context
 * taken from VersionSettingViewModel.
 */
package com.pelrarex.Base.presentationlogic.settings.version

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.VersionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The version row of the settings: shows the installed app version.
 */
class VersionSettingFragment : BaseFragment<VersionBinding>() {

    /**
     * Resolved through Koin and used here only to supply a Context.
     */
    private val viewModel by viewModel<VersionSettingViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = VersionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = viewModel.context
        viewBinding.tvAppVersion.text =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
