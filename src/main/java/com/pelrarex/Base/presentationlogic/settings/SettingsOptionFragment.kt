/*
 * Shows a settings entry that opens the settings screen when tapped and hides itself in some
 * meeting states. The binding is built in initialiseBinding, where the tap handler and the
 * meeting-state subscription are both added to the fragment's disposable, so they end with it.
 * Visibility is recomputed only when updateSettingViewVisibility is called.
 */
package com.pelrarex.Base.presentationlogic.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.rensatia.meeting.MeetingState
import com.rensatia.ui.base.BaseFragment
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.SettingsOptionBinding
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

open class SettingsOptionFragment : BaseFragment<SettingsOptionBinding>() {

    private val viewModel by viewModel<SettingsOptionViewModel>()
    /**
     * The navigator comes from Koin injection and is resolved lazily on first use.
     */
    private val settingsNavigator by inject<SettingsNavigator>()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = SettingsOptionBinding.inflate(inflater, container, false)
        viewBinding.root.onClick {
            settingsNavigator.onSettingsClick(requireActivity())
        }.addTo(disposable)

        // State updates are delivered on the UI scheduler to MeetingStateObserver, and errors go
        // to ErrorLogger2.
        viewModel.meetingState.subscribe(
            bjnScheduler.applyUIScheduler(),
            MeetingStateObserver(this),
            ErrorLogger2.instance
        ).addTo(disposable)
    }

    /*
     * Shows the settings button unless the meeting is in the waiting room or in commute/content-only mode
     */
    fun updateSettingViewVisibility() {
        // Both values are read at call time. Because commuteOrContentOnlyMode is a plain field,
        // changing it does not update the view by itself.
        if (viewModel.meetingState.value == MeetingState.InWaitingRoom || viewModel.commuteOrContentOnlyMode)
            viewBinding.root.gone()
        else
            viewBinding.root.visible()
    }
}
