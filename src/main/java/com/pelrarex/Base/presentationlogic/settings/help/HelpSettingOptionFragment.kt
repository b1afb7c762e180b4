/*
 * Shows a settings row that, when tapped, opens the help dialog over the activity's content area.
 */
package com.pelrarex.Base.presentationlogic.settings.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.HelpSettingsOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import io.reactivex.rxjava3.kotlin.addTo

class HelpSettingOptionFragment : BaseFragment<HelpSettingsOptionBinding>() {

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Not attached to the container here; the fragment system adds the returned view itself.
        viewBindingInternal = HelpSettingsOptionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.tvHelpSettingsOption.onClick {
            // Launches HelpFragment under its tag into android.R.id.content, the activity's root
            // content view; the click subscription is disposed along with the fragment's
            // disposable.
            launchFragment<HelpFragment>(HELP_FRAGMENT_TRANSACTION_TAG, requireActivity(), android.R.id.content
            )
        }.addTo(disposable)
    }

    companion object {
        const val HELP_FRAGMENT_TRANSACTION_TAG = "HelpFragment"
    }
}
