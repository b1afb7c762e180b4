package com.pelrarex.Base.presentationlogic.settings.joinviaphone

import com.ralnoren.core.businesslogic.utils.JoinViaPhone
import com.pelrarex.Base.databinding.JoinViaPhoneBinding

// Click handlers of the join-via-phone dialog. "Always ask" and "dial in" are stored as soon as
// they are picked; "call me" opens the phone fields, and its number is stored with Save.

/** The back icon closes the dialog. */
class DateClickAction(private val fragment: JoinViaPhoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}

/** "Always ask". */
class TimeClickAction(private val binding: JoinViaPhoneBinding, private val fragment: JoinViaPhoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.changeTextAppearance(binding.rbAlwaysAsk, binding.rbCallMe, binding.rbDialIn)
        fragment.updateCallMeVisibility(false)
        fragment.joinViaPhoneViewModel.updateJoinViaPhonePreference(JoinViaPhone.AlwaysAsk())
    }
}

/** "Call me": shows the phone fields; with no number typed yet the phone's own number is offered. */
class DatePositiveListener(private val binding: JoinViaPhoneBinding, private val fragment: JoinViaPhoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.changeTextAppearance(binding.rbCallMe, binding.rbAlwaysAsk, binding.rbDialIn)
        fragment.updateCallMeVisibility(true)
        if (binding.etPhoneNumber.text.isNullOrBlank()) {
            fragment.getPhoneNumber()
        }
    }
}

/** "Dial in". */
class DatePickedHandler(private val binding: JoinViaPhoneBinding, private val fragment: JoinViaPhoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.changeTextAppearance(binding.rbDialIn, binding.rbAlwaysAsk, binding.rbCallMe)
        fragment.updateCallMeVisibility(false)
        fragment.joinViaPhoneViewModel.updateJoinViaPhonePreference(JoinViaPhone.DialIn())
    }
}

/** Save: stores "call me" with the typed country code and number, then closes the dialog. */
class TimePositiveListener(private val binding: JoinViaPhoneBinding, private val fragment: JoinViaPhoneFragment) : () -> Unit {
    override fun invoke() {
        fragment.joinViaPhoneViewModel.updateJoinViaPhonePreference(
            JoinViaPhone.CallMe(
                binding.callMeCountryCode.text.toString().trim(),
                binding.etPhoneNumber.text.toString().trim()
            )
        )
        fragment.dismiss()
    }
}
