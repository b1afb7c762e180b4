package com.pelrarex.Base.presentationlogic.pstn

import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionResult
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinOptionsFragment
import com.pelrarex.Base.presentationlogic.settings.joinviaphone.JoinViaPhoneFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Base of the phone join option cells (call me, dial in). A chosen option is reported on the
 * activity's fragment manager under [PSTN_JOIN_OPTION_RESULT]: the sheet holding the cells closes
 * and the screen that opened it goes on with the option in [JoinOptionsFragment.JOIN_OPTION_TYPE].
 */
abstract class PSTNOptionFragment<T : ViewBinding> : BaseFragment<T>() {

    val pstnOptionViewModel: PSTNOptionViewModel by viewModel()

    /** Starts listening to the phone state the option needs, if any. */
    abstract fun registerPhoneState()

    /** The edit icon: the join-via-phone preference dialog. */
    fun getJoinPreference() {
        JoinViaPhoneFragment().show(parentFragmentManager, JOIN_VIA_PHONE_TAG)
    }

    fun callMe() = reportOption(JOIN_OPTION_TYPE_CALL_ME)

    fun dialIn() = reportOption(JOIN_OPTION_TYPE_DIAL_IN)

    private fun reportOption(type: Int) {
        registerPhoneState()
        activity?.supportFragmentManager?.setFragmentResult(
            PSTN_JOIN_OPTION_RESULT,
            bundleOf(
                JoinOptionsFragment.JOIN_OPTION_RESULT to JoinOptionResult.SUCCESS.ordinal,
                JoinOptionsFragment.JOIN_OPTION_TYPE to type
            )
        )
    }

    companion object {
        const val PSTN_JOIN_OPTION_RESULT = "PSTN_JOIN_OPTION_RESULT"
        const val JOIN_OPTION_TYPE_CALL_ME = 1
        const val JOIN_OPTION_TYPE_DIAL_IN = 2
        private const val JOIN_VIA_PHONE_TAG = "JoinViaPhoneOptionFragment"
    }
}
