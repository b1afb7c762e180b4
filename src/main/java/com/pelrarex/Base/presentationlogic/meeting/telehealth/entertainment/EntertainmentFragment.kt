/*
 * Fills the entertainment page's texts from CheckInViewModel and hides its draft and media groups,
 * so only the visit title, provider name and waiting message appear. The page sets no listeners
 * and reads nothing from TeleHealthViewModel.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.EntertainmentBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin.CheckInViewModel
import com.rensatia.ui.util.extensions.gone
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Waiting page shown after check-in: the visit's title and provider while the patient waits.
 */
class EntertainmentFragment : BaseFragment<EntertainmentBinding>() {

    /**
     * The default viewModel() owner is this fragment, so this CheckInViewModel is a separate
     * instance from the one CheckInFragment gets.
     */
    private val checkInViewModel: CheckInViewModel by viewModel()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = EntertainmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            tvMeetingTitle.text = checkInViewModel.meetingTitle.orEmpty()
            tvDoctorName.text = checkInViewModel.providerName
            // A null waiting message leaves the title empty.
            tvTitle.text = checkInViewModel.waitingForModeratorMsg.orEmpty()
            // Both groups are hidden on every view creation and nothing here shows them again.
            draftGroup.gone()
            groupMedia.gone()
        }
    }
}
