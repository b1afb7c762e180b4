package com.pelrarex.Base.presentationlogic.meeting.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.pelrarex.Base.R
import com.pelrarex.Base.databinding.PstnMoreOptionContainerBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.pstn.CallMeJoinOptionFragment
import com.pelrarex.Base.presentationlogic.pstn.DialInJoinOptionFragment

/**
 * "Switch audio" part of the in-meeting more options: the phone choices (dial in, call me) and,
 * under a fixed join-via-phone preference, its own cell. An encrypted meeting takes no phone
 * audio, so there both cells are shown disabled; call me also needs dial-out to be available.
 */
class PSTNMoreOptionContainerFragment : BaseFragment<PstnMoreOptionContainerBinding>() {

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = PstnMoreOptionContainerBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored children stay as they are after recreation.
        if (savedInstanceState != null) return
        val isEncrypted = arguments?.getBoolean(IS_ENCRYPTED) ?: false
        val isDialOutAvailable = (arguments?.getBoolean(IS_DIAL_OUT_AVAILABLE) ?: true) && !isEncrypted
        childFragmentManager.commit {
            replace(R.id.containerPstnDialCallMe, PSTNMoreOptionFragment())
            replace(R.id.containerCallMe, CallMeJoinOptionFragment.newInstance(isDialOutAvailable))
            replace(R.id.containerDialIn, DialInJoinOptionFragment.newInstance(isDialOutAvailable, !isEncrypted))
        }
    }

    companion object {
        private const val IS_DIAL_OUT_AVAILABLE = "isDialOutAvailable"
        private const val IS_ENCRYPTED = "isEncrypted"

        fun newInstance(isDialOutAvailable: Boolean, isEncrypted: Boolean) =
            PSTNMoreOptionContainerFragment().apply {
                arguments = bundleOf(IS_DIAL_OUT_AVAILABLE to isDialOutAvailable, IS_ENCRYPTED to isEncrypted)
            }
    }
}
