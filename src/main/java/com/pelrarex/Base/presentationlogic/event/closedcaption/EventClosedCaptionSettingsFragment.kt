/*
 * Shows a closed-caption toggle button and picks its behaviour once in onViewCreated, based on the
 * view model's capability flag. When captions are supported, a click asks the view model to flip
 * captioning and then dismisses the enclosing dialog. The observed UI state then selects the
 * button for On, clears it for Off, or greys it out for Disabled. When captions are unsupported,
 * the button is either shown greyed out, which bumps a counter held in the activity-scoped
 * InEventViewModel, or its parent container is hidden. updateCaptionButton does the greying by
 * swapping the top icon, text colour and enabled flag.
 */
package com.pelrarex.Base.presentationlogic.event.closedcaption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import com.rensatia.ui.util.extensions.gone
import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.DeviceModel
import com.ralnoren.core.businesslogic.utils.getDeviceModel
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.EventClosedCaptionSettingsBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.event.container.InEventViewModel
import com.pelrarex.Base.presentationlogic.util.extensions.setDrawableTop
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventClosedCaptionSettingsFragment :
    BaseFragment<EventClosedCaptionSettingsBinding>() {

    private val eventClosedCaptionSettingsViewModel: EventClosedCaptionSettingsViewModel by viewModel()
    /**
     * Scoped to the activity, so moreOptionsItemCount is shared with the activity's other
     * fragments that use this view model.
     */
    private val activityViewModel: InEventViewModel by activityViewModel()

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        // attachToRoot is false, so the inflated view is not added to container here.
        viewBindingInternal = EventClosedCaptionSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Capability is read once per view creation, so a later change in support does not switch
        // between the two branches.
        if (eventClosedCaptionSettingsViewModel.isClosedCaptionCapable().not()) {
            // Example: with the count at 2, this fragment shows a disabled button and raises the
            // count to 3, and a later unsupported instance with the count at 3 hides its container
            // instead.
            if (getDeviceModel() == DeviceModel.Portal && activityViewModel.moreOptionsItemCount < 3) {
                updateCaptionButton(R.drawable.ic_closed_caption_disabled, R.color.text_disabled_color, false)
                activityViewModel.moreOptionsItemCount++
            } else
                (viewBinding.tvEventClosedCaptionSetting.parent as FragmentContainerView).gone()
        } else {
            // The click subscription is added to disposable together with the fragment's other
            // subscriptions.
            disposable += viewBinding.tvEventClosedCaptionSetting.onClick {
                eventClosedCaptionSettingsViewModel.onEventToggleClosedCaptioning()
                dismissParentDialog()
            }

            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, and the view
            // model shown here only posts On and Off.
            eventClosedCaptionSettingsViewModel.eventClosedCaptionUIState.observe(
                viewLifecycleOwner
            ) { uiState ->
                when (uiState) {
                    is EventClosedCaptionUIState.On,
                    is EventClosedCaptionUIState.Off ->
                        viewBinding.tvEventClosedCaptionSetting.isSelected =
                            uiState is EventClosedCaptionUIState.On
                    is EventClosedCaptionUIState.Disabled ->
                        updateCaptionButton(R.drawable.ic_closed_caption_disabled, R.color.text_disabled_color, false)
                    else -> {}
                }
            }
        }
    }

    private fun dismissParentDialog() {
        // Dismisses only when the direct parent fragment is a DialogFragment, and does nothing
        // otherwise.
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }

    internal fun updateCaptionButton(@DrawableRes iconId: Int, @ColorRes textColor: Int,
                                     isEnable: Boolean) {
        viewBinding.tvEventClosedCaptionSetting.setDrawableTop(
            ContextCompat.getDrawable(requireContext(), iconId)
        )

        // The colour is resolved from the button's own context, while the icon above uses
        // requireContext().
        viewBinding.tvEventClosedCaptionSetting.setTextColor(
            ContextCompat.getColor(
                viewBinding.tvEventClosedCaptionSetting.context,
                textColor
            )
        )
        // In the unsupported branch no click listener is attached, so this flag only changes how
        // the button appears and whether it counts as enabled.
        viewBinding.tvEventClosedCaptionSetting.isEnabled = isEnable

    }

}
