/*
 * Builds the closed-caption entry in the in-meeting options in one of three forms. A capable
 * meeting gets a clickable toggle whose clicks go to the settings view model. Its selected look
 * follows the activity-shared caption UI state, and its enabled flag is rechecked on each meeting
 * mode change. A Portal device without capability shows a greyed, disabled entry, but only while
 * the activity-shared moreOptionsItemCount is below 3. In every other case the parent
 * FragmentContainerView is hidden.
 */
package com.pelrarex.Base.presentationlogic.meeting.closedcaption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.ClosedCaptionSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.container.InMeetingContainerViewModel
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class ClosedCaptionSettingsFragment : BaseFragment<ClosedCaptionSettingsBinding>() {

    /**
     * View model used to toggle closed captioning.
     */
    private val closedCaptionSettingsViewModel: ClosedCaptionSettingsViewModel by viewModel()

    /**
     * Activity-scoped container view model providing closed caption UI state and meeting mode state.
     */
    private val inMeetingContainerViewModel: InMeetingContainerViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        viewBindingInternal = ClosedCaptionSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (closedCaptionSettingsViewModel.isClosedCaptionCapable()) {
            // The click subscription is added to the base class's disposable rather than being
            // kept by this fragment.
            disposable += viewBinding.tvClosedCaptionSetting.onClick {
                closedCaptionSettingsViewModel.toggleClosedCaptioning()
            }
            // The toggle is selected only for ClosedCaptionUIState.On, so any other emitted state
            // clears the selection.
            inMeetingContainerViewModel.closedCaptionUIState.observe(
                viewLifecycleOwner
            ) { isClosedCaptionOn ->
                viewBinding.tvClosedCaptionSetting.isSelected = isClosedCaptionOn is ClosedCaptionUIState.On
            }
            inMeetingContainerViewModel.meetingModeState.observe(
                viewLifecycleOwner
            ) {
                // The emitted mode is not read. The enabled flag is re-read from the settings view
                // model, whose capability value is fixed when that view model is constructed.
                viewBinding.tvClosedCaptionSetting.isEnabled = closedCaptionSettingsViewModel.isClosedCaptionCapable()
            }
        } else if (getDeviceModel() == DeviceModel.Portal && inMeetingContainerViewModel.moreOptionsItemCount < 3) {
            disableClosedCaptionSetting()
            // The count lives in the activity-scoped view model, so it is shared across views in
            // the activity. For example, a count of 2 lets the disabled entry show and then
            // becomes 3, after which later views on Portal take the hiding branch.
            inMeetingContainerViewModel.moreOptionsItemCount++
        } else {
            ((viewBinding.tvClosedCaptionSettingRoot.parent) as FragmentContainerView).gone()
        }
    }

    /**
     * Greys out the entry so it is visible but cannot be used.
     */
    private fun disableClosedCaptionSetting() {
        // Arguments are ordered start, top, end, bottom, so only the top icon is replaced, and 0
        // leaves a slot without a drawable.
        viewBinding.tvClosedCaptionSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            R.drawable.ic_closed_caption_disabled,
            0,
            0
        )
        viewBinding.tvClosedCaptionSetting.setTextColor(
            ContextCompat.getColor(
                viewBinding.tvClosedCaptionSetting.context,
                R.color.text_disabled_color
            )
        )
        // No click handler is attached in this branch, and disabling also stops the view from
        // reacting to presses.
        viewBinding.tvClosedCaptionSetting.isEnabled = false
    }
}
