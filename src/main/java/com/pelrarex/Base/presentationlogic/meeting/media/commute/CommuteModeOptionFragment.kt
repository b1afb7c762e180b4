/*
 * Switches the meeting between audio-only and the full audio, video and content mode from one
 * button, then closes the dialog that hosts it. A click reads the current mode from the
 * activity-shared container view model and passes the opposite mode to the fragment's own action
 * view model. The button's selected state follows the shared mode through an observer.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.commute

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.CommuteModeOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols.MeetingModeActionViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommuteModeOptionFragment : BaseFragment<CommuteModeOptionBinding>() {

    private val meetingModeActionViewModel: MeetingModeActionViewModel by viewModel()
    /**
     * Activity-scoped, so this fragment reads the same mode state as the host activity and any
     * other fragment that gets it the same way.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(CommuteModeOptionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: if the state is AudioOnly, the click asks for AudioVideoContent; any other
        // value, including null before a first value, asks for AudioOnly. The click subscription
        // goes into disposable.
        viewBinding.btvCommuteModeOptions.onClick {
            // Commute mode toggles between audio only and the full audio, video and content mode.
            meetingModeActionViewModel.updateMeetingMode(
                if (inMeetingContainerViewModel.meetingModeState.value == JoinMode.AudioOnly) JoinMode.AudioVideoContent
                else JoinMode.AudioOnly
            )
            dismissParentDialog()
        }.addTo(disposable)
        // The observer is bound to the view lifecycle, and the button is selected only while the
        // mode is AudioOnly.
        inMeetingContainerViewModel.meetingModeState.observe(
            viewLifecycleOwner
        ) { mode -> viewBinding.btvCommuteModeOptions.isSelected = mode == JoinMode.AudioOnly }
    }

    // Closes the hosting dialog when this fragment is shown inside one
    private fun dismissParentDialog() {
        // If the fragment is not nested in a DialogFragment, nothing is dismissed.
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }
}
