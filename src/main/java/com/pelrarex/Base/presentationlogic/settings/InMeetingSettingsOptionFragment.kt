package com.pelrarex.Base.presentationlogic.settings

import android.os.Bundle
import android.view.View
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Fragment used to get user input on a settings option inputted when the user is attending a meeting.
 */
class InMeetingSettingsOptionFragment: SettingsOptionFragment() {
    private val logTag = "InMeetingSettingsOptionFragment"

    private val bjnClient : RalnoRenClient by inject()
    private val settingsOptionViewModel : SettingsOptionViewModel by viewModel()
    /**
     * Scoped to the host activity, so this shares one instance with the meeting container, unlike
     * settingsOptionViewModel, which belongs to this fragment.
     */
    private val inMeetingContainerViewModel : InMeetingContainerViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If callState is null, nothing subscribes; otherwise each emission starts connectivity
        // observation, and the subscription is released with disposable.
        settingsOptionViewModel.callState
            ?.subscribe(
                bjnClient.bjnScheduler.applyUIScheduler(),
                { observeMediaConnectivityStatus() },
                { }
            )
            ?.addTo(disposable)

        // Bound to the view lifecycle, so observation ends when the view is destroyed, even while
        // the fragment survives.
        inMeetingContainerViewModel.meetingModeState
            .observe(viewLifecycleOwner) { }
    }

    // Follows the media connectivity status on the UI scheduler for as long as the fragment's disposables live.
    private fun observeMediaConnectivityStatus() {
        settingsOptionViewModel.connectivityStatus
            ?.subscribe(
                bjnScheduler.applyUIScheduler(),
                { },
                { }
            )
            ?.addTo(disposable)
    }

}
