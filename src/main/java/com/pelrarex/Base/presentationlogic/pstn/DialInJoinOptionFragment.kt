/*
 * Shows the "dial in" option using the same cell layout as the call-me option, with the label and
 * icon swapped. It decides the cell's visibility from the shared join-via-phone preference and
 * both availability flags only once, when the view is created, because it registers no observer.
 * Tapping the cell calls the base class's dialIn.
 */
package com.pelrarex.Base.presentationlogic.pstn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CallMeCellViewBinding

import io.reactivex.rxjava3.kotlin.addTo

class DialInJoinOptionFragment : PSTNOptionFragment<CallMeCellViewBinding>() {

    companion object {
        const val DIAL_IN_AVAILABILITY = "dialInAvailability"
        /**
         * Reuses the call-me fragment's dial-out key so both options read the same flag; each null
         * flag is stored as true.
         */
        val newInstance =
            { dialOutAvailability: Boolean?, dialInAvailability: Boolean? -> DialInJoinOptionFragment().apply { arguments = bundleOf(CallMeJoinOptionFragment.DIAL_OUT_AVAILABILITY to (dialOutAvailability ?: true), DIAL_IN_AVAILABILITY to (dialInAvailability ?: true)) } }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(CallMeCellViewBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cellVisibility: Int = when (pstnOptionViewModel.joinViaPhone) {
            null, is JoinViaPhone.AlwaysAsk -> View.VISIBLE
            is JoinViaPhone.CallMe -> if (arguments?.getBoolean(CallMeJoinOptionFragment.DIAL_OUT_AVAILABILITY) == false) {
                View.VISIBLE
            } else {
                View.GONE
            }
            is JoinViaPhone.DialIn -> View.VISIBLE
        }

        val presetJoinPreference = (pstnOptionViewModel.joinViaPhone ?: JoinViaPhone.AlwaysAsk())
        // Same rule as the call-me cell: it is hidden after connection when no preference was
        // preset.
        viewBinding.clDialCallMeCell.visibility =
            if (pstnOptionViewModel.callConnected && presetJoinPreference is JoinViaPhone.AlwaysAsk) View.GONE else cellVisibility

        (arguments?.getBoolean(DIAL_IN_AVAILABILITY) ?: true).let { isDialInAvailable ->
            viewBinding.clDialCallMeCell.isEnabled = isDialInAvailable
            // Unavailable dial-in leaves the cell visible but disabled and at half opacity.
            viewBinding.clDialCallMeCell.alpha = if (isDialInAvailable) 1.0f else 0.5f
        }

        viewBinding.tvCallMe.text = getString(R.string.dial_in)
        viewBinding.ivCallMe.setImageResource(R.drawable.ic_dial_in_phone)

        viewBinding.root.onClick {
            dialIn()
        }.addTo(disposable)
    }

    override fun registerPhoneState() {
        // Nothing to register for this option
    }
}
