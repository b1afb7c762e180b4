/*
 * Shows an on/off switch for the LBM preference and, when it is on, a radio group choosing between
 * "always" and "cellular". onViewCreated reads the stored state from the view model, sets checks,
 * visibility and text styles, and only then attaches the listeners. The switch and radio group
 * listeners are handed this fragment and the binding. The public helpers for cellular visibility,
 * button styling and analytics are left for that code to call.
 */
package com.pelrarex.Base.presentationlogic.settings.meetingPreference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.rensatia.analytics.AnalyticsEvent
import com.bjnclientcoreandroid.hasTelephony
import com.bjnclientcoreandroid.isSimAvailable
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.LbmPreferenceFragmentBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnRadioButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class LBMPreferenceFragment : BaseFragment<LbmPreferenceFragmentBinding>() {

    val viewModel: LBMPreferenceViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(LbmPreferenceFragmentBinding.inflate(inflater, viewGroup, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.apply {
            val lbmEnabled = viewModel.isLBMPreferenceEnabled()
            lbmMeetingSwitch.isChecked = lbmEnabled
            // When the preference is off, the whole choice of type is hidden, not just disabled.
            radioGroup.visibility = if (lbmEnabled) View.VISIBLE else View.GONE

            updateCellularVisibility()

            // Set the current preference type
            when (viewModel.lbmPreferenceType) {
                "always" -> {
                    // A stored type other than "always" or "cellular", null included, matches no
                    // branch and leaves both buttons unchecked and unstyled.
                    radioButtonAlways.isChecked = true
                    styleRadioButtons(radioButtonAlways, radioButtonCellular)
                }
                "cellular" -> {
                    radioButtonCellular.isChecked = true
                    styleRadioButtons(radioButtonCellular, radioButtonAlways)
                }
            }

            // Listeners are attached after the initial isChecked values are set, so restoring
            // state does not fire them.
            lbmMeetingSwitch.setOnCheckedChangeListener(LbmMeetingSwitchListener(this@LBMPreferenceFragment, this@apply))
            radioGroup.setOnCheckedChangeListener(LbmRadioGroupListener(this@LBMPreferenceFragment, this@apply))
        }
    }

    fun updateCellularVisibility() {
        activity?.apply {
            // The cellular option is shown only if the device has telephony and a SIM is
            // available. Without an attached activity the visibility is left as it was.
            viewBinding.radioButtonCellular.visibility =
                if (hasTelephony(this) && isSimAvailable()) {
                    View.VISIBLE
                } else View.GONE
        }
    }

    /**
     * The chosen button gets the medium text style and the other the regular one; for a stored
     * "cellular" the call is (radioButtonCellular, radioButtonAlways).
     */
    fun styleRadioButtons(selectedRadioButton: BjnRadioButton ,mUnselectedRadioButton: BjnRadioButton) {
        selectedRadioButton.setTextAppearance(R.style.TextAppearanceSubtitleMedium)
        mUnselectedRadioButton.setTextAppearance(R.style.TextAppearanceSubtitleRegular)
    }

    fun trackPreferenceToggle(toggled: Boolean) {
        // A null stored type is reported as "always", so every event carries a type.
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "lbmPreference",
                mapOf(
                    "toggled" to toggled,
                    "type" to (viewModel.lbmPreferenceType ?: "always")
                )
            )
        )
    }
}
