/*
 * Shows the "call me" option cell of a phone-join screen and keeps it in step with the
 * join-via-phone preference held by the shared pstnOptionViewModel. updateCallMeCell maps that
 * preference to the cell's visibility, the visibility of the number and edit icon, and the number
 * text. The dial-out flag from the fragment arguments then enables or dims the cell. It runs once
 * when the view is created and again on every emission of joinViaPhonePreferenceLiveData. Taps go
 * to the base class's getJoinPreference and callMe.
 */
package com.pelrarex.Base.presentationlogic.pstn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.rensatia.ui.util.extensions.onClick
import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.CallMeCellViewBinding

import io.reactivex.rxjava3.kotlin.addTo

class CallMeJoinOptionFragment : PSTNOptionFragment<CallMeCellViewBinding>() {

    companion object {
        const val DIAL_OUT_AVAILABILITY = "dialOutAvailability"
        /**
         * A lambda rather than a function; a null availability is stored as true, so the option
         * stays usable unless false is passed explicitly.
         */
        val newInstance =
            { dialOutAvailability: Boolean? -> CallMeJoinOptionFragment().apply { arguments = Bundle().apply { putBoolean(DIAL_OUT_AVAILABILITY, dialOutAvailability ?: true) } } }
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) {
        setViewBindingInternal(CallMeCellViewBinding.inflate(inflater, container, false))
    }

    fun updateCallMeCell() {
        // Cell visibility, number/edit icon visibility, number text
        val cellInfo = when (val joinViaPhone = pstnOptionViewModel.joinViaPhone) {
            // A missing preference is handled like AlwaysAsk: the cell is shown without a number.
            // For CallMe with countryCode 44 and phoneNumber 7700900 the text becomes "+44
            // 7700900".
            null, is JoinViaPhone.AlwaysAsk ->
                Triple(View.VISIBLE, View.GONE, null)
            is JoinViaPhone.CallMe ->
                Triple(
                    View.VISIBLE, View.VISIBLE, "+" +
                        joinViaPhone.countryCode + " " +
                        joinViaPhone.phoneNumber
                )
            is JoinViaPhone.DialIn ->
                Triple(
                    View.GONE, View.GONE, null
                )
        }

        val presetJoinPreference = (pstnOptionViewModel.joinViaPhone ?: JoinViaPhone.AlwaysAsk())
        // Once the call is connected with no fixed preference, the cell is hidden whatever the
        // preference mapping chose.
        viewBinding.clDialCallMeCell.visibility =
            if (pstnOptionViewModel.callConnected && presetJoinPreference is JoinViaPhone.AlwaysAsk) View.GONE else cellInfo.first

        (arguments?.getBoolean(DIAL_OUT_AVAILABILITY) ?: true).let { isDialOutAvailable ->
            viewBinding.clDialCallMeCell.isEnabled = isDialOutAvailable
            // A disabled cell stays visible but is drawn at half opacity.
            viewBinding.clDialCallMeCell.alpha = if (isDialOutAvailable) 1.0f else 0.5f
            viewBinding.ivEditIcon.isEnabled = isDialOutAvailable
        }
        viewBinding.tvCallMeNumber.visibility = cellInfo.second
        viewBinding.ivEditIcon.visibility = cellInfo.second
        // With no number the old text is left as is; it is hidden anyway because the number view
        // is GONE in those cases.
        cellInfo.third?.let {
            viewBinding.tvCallMeNumber.text = it
        }
        viewBinding.tvCallMe.text = getString(R.string.call_me)
        viewBinding.ivCallMe.setImageResource(R.drawable.ic_call_me)
    }

    override fun registerPhoneState() {
        // Nothing to register for this option
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the cell before the click listeners are attached and before the observer can fire.
        updateCallMeCell()

        viewBinding.ivEditIcon.onClick {
            getJoinPreference()
        }.addTo(disposable)

        viewBinding.root.onClick {
            callMe()
        }.addTo(disposable)

        // Tied to the view lifecycle, so re-rendering stops when the view is destroyed; this is
        // how a number edited through getJoinPreference reaches the cell.
        pstnOptionViewModel.joinViaPhonePreferenceLiveData.observe(viewLifecycleOwner) { updateCallMeCell() }
    }
}
