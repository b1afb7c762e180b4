package com.pelrarex.Base.presentationlogic.settings.name

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.pelrarex.Base.databinding.NameSettingBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The name row of the settings: shows the display name. A logged-out user types the name used to
 * join meetings, which is kept as loggedOutName; a logged-in user's name comes from the profile and
 * can't be edited here.
 */
class NameSettingFragment : BaseFragment<NameSettingBinding>() {

    private val viewModel by viewModel<NameSettingViewModel>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = NameSettingBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dataStore = viewModel.dataStore
        val loggedIn = dataStore.isUserLoggedIn.value == true
        viewBinding.profileName.setText(dataStore.userName.value ?: "")
        viewBinding.profileName.isEnabled = !loggedIn
        if (!loggedIn) {
            viewBinding.profileName.doAfterTextChanged { text ->
                dataStore.loggedOutName.value = text?.toString()?.trim()?.ifEmpty { null }
            }
        }
    }
}
