/*
 * Shows the meeting-mode button, forwards its taps to the activity-scoped container view model,
 * and reacts to that view model's mode changes. Each new mode from meetingModeState is first
 * turned into at most one analytics event and then used to show or hide the button. The event
 * choice compares the new mode with the mode seen before it, so currentJoinMode must be stored
 * after each emission.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import com.pelrarex.Base.databinding.MeetingModeActionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeetingModeActionFragment : BaseFragment<MeetingModeActionBinding>() {

    private val meetingModeActionViewModel by viewModel<MeetingModeActionViewModel>()
    private val inMeetingContainerViewModel by activityViewModel<InMeetingContainerViewModel>()

    private var currentJoinMode: JoinMode? = null // Last mode reported to analytics

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setViewBindingInternal(MeetingModeActionBinding.inflate(inflater, container, false))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The click subscription is added to the fragment's disposable, so it is released together
        // with the fragment's other subscriptions.
        viewBinding.modeContainerView.onClick {
            inMeetingContainerViewModel.onMeetingModeActionClicked()
        }.addTo(disposable)

        // Because it is bound to viewLifecycleOwner, the observer stops when the view is destroyed
        // and never touches viewBinding after that.
        inMeetingContainerViewModel.meetingModeState.observe(viewLifecycleOwner) { joinMode: JoinMode? ->
            sendMixPanelEventsForMeetingMode(joinMode)
            validateContentOnlyMode(joinMode)
        }
    }

    // Entering a mode is reported as a switch, leaving the previous one as its end
    private fun sendMixPanelEventsForMeetingMode(joinMode: JoinMode?) {
        // New-mode cases come first, so going from AudioContent to AudioOnly sends only
        // "switchedToCommute" and no "lbmEnded". An end event fires only when the new mode is
        // neither audio mode, e.g. AudioContent then ContentOnly or null gives "lbmEnded".
        val event = when {
            joinMode == JoinMode.AudioContent -> "switchedToLBM"
            joinMode == JoinMode.AudioOnly -> "switchedToCommute"
            currentJoinMode == JoinMode.AudioContent -> "lbmEnded"
            currentJoinMode == JoinMode.AudioOnly -> "commuteModeEnded"
            else -> null
        }
        // This is set only after the event is chosen, because the end cases must read the previous
        // mode.
        currentJoinMode = joinMode
        if (event != null) {
            analyticsManager.trackEvent(event)
        }
    }

    private fun setContainerBackgroundNWidth(width: Int, backgroundResId: Int) {
        val params = viewBinding.modeContainerView.layoutParams as FrameLayout.LayoutParams
        params.width = width
        viewBinding.modeContainerView.layoutParams = params
        viewBinding.modeContainerView.background = ResourcesCompat.getDrawable(resources, backgroundResId, null)
    }

    private fun validateContentOnlyMode(joinMode: JoinMode?) {
        // Only ContentOnly hides the button. Every other mode, including null, shows it again.
        if (joinMode == JoinMode.ContentOnly) {
            viewBinding.modeContainerView.gone()
        } else {
            viewBinding.modeContainerView.visible()
        }
    }
}
