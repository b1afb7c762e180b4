/*
 * Shows one low data mode button that switches the meeting's join mode and marks itself selected
 * while that mode is audio with content. A click reads the current mode from the activity-scoped
 * container view model and asks the fragment-scoped action view model for the other mode. The
 * selected state follows only the observed mode state, so it changes when that state updates, not
 * at the click itself.
 */
package com.pelrarex.Base.presentationlogic.meeting.media.lowdatamode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.join.JoinMode
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.LowDataModeOptionBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import com.pelrarex.Base.presentationlogic.meeting.media.meetingmodecontrols.MeetingModeActionViewModel
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LowDataModeOptionFragment : BaseFragment<LowDataModeOptionBinding>() {
    private val meetingModeActionViewModel: MeetingModeActionViewModel by viewModel()
    /**
     * Scoped to the activity, so the mode state it holds is shared beyond this fragment.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(LowDataModeOptionBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null or any other mode requests AudioContent, and only AudioContent requests
        // AudioVideoContent.
        viewBinding.btvLowDataModeOptions.onClick {
            // Low data mode toggles between audio with content and the full audio, video and content mode.
            meetingModeActionViewModel.updateMeetingMode(
                if (inMeetingContainerViewModel.meetingModeState.value == JoinMode.AudioContent) JoinMode.AudioVideoContent
                else JoinMode.AudioContent
            )
        }.addTo(disposable)
        // Bound to the view lifecycle, so the observer is removed with the view and not stacked
        // when the view is recreated.
        inMeetingContainerViewModel.meetingModeState.observe(
            this.viewLifecycleOwner
        ) { mode -> viewBinding.btvLowDataModeOptions.isSelected = mode == JoinMode.AudioContent }
    }

}
