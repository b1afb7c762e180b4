package com.pelrarex.Base.presentationlogic.settings.meetingPreference

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LbmPreferenceFragmentBinding

/** The low-bandwidth switch: stores it, shows the "when" options only while on, and reports the toggle. */
class LbmMeetingSwitchListener(
    private val fragment: LBMPreferenceFragment,
    private val binding: LbmPreferenceFragmentBinding
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        fragment.viewModel.setLBMPreferenceEnabled(isChecked)
        binding.radioGroup.visibility = if (isChecked) View.VISIBLE else View.GONE
        fragment.trackPreferenceToggle(isChecked)
    }
}

/** The "when" options (always / on cellular only): stores the type and styles the chosen one. */
class LbmRadioGroupListener(
    private val fragment: LBMPreferenceFragment,
    private val binding: LbmPreferenceFragmentBinding
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.radioButtonAlways -> {
                fragment.viewModel.lbmPreferenceType = "always"
                fragment.styleRadioButtons(binding.radioButtonAlways, binding.radioButtonCellular)
            }
            R.id.radioButtonCellular -> {
                fragment.viewModel.lbmPreferenceType = "cellular"
                fragment.styleRadioButtons(binding.radioButtonCellular, binding.radioButtonAlways)
            }
        }
    }
}
