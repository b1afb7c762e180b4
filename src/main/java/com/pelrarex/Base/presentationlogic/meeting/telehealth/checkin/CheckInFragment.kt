/*
 * Fills the check-in page from CheckInViewModel's visit data and hands navigation to the
 * TeleHealthViewModel that the parent fragment owns. The check-in view model belongs to this
 * fragment alone, while the telehealth one is shared with the parent, so the Next tap moves the
 * parent's pager rather than anything local to this page.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelrarex.Base.databinding.CheckInBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.ENTERTAINMENT_FRAGMENT
import com.pelrarex.Base.presentationlogic.meeting.telehealth.TeleHealthViewModel
import com.rensatia.ui.util.extensions.gone
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * First page of the telehealth waiting screen: the visit's title, provider and time, and a field
 * for the patient's concerns; Next moves the pager on to the entertainment page.
 */
class CheckInFragment : BaseFragment<CheckInBinding>() {

    private val checkInViewModel: CheckInViewModel by viewModel()
    /**
     * Scoping to requireParentFragment() gives this page the parent's own instance, so the
     * position written on Next is the one the parent's pager observes; with the default owner the
     * write would reach nobody.
     */
    private val teleHealthViewModel: TeleHealthViewModel by viewModel(ownerProducer = { requireParentFragment() })

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        viewBindingInternal = CheckInBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(viewBinding) {
            // A null title shows as an empty string instead of the text "null".
            tvMeetingTitle.text = checkInViewModel.meetingTitle.orEmpty()
            tvDoctorName.text = checkInViewModel.providerName
            tvDesignation.text = checkInViewModel.providerTitle
            tvConcern.text = checkInViewModel.healthConcernsTitle
            // A start time of 0 is taken as no time set, so the row is hidden rather than showing
            // a zero timestamp; otherwise date and time are formatted in the device locale.
            if (checkInViewModel.hideDateTime || checkInViewModel.meetingStartTime == 0L) {
                tvTime.gone()
            } else {
                tvTime.text = DateUtils.formatDateTime(
                    requireContext(), checkInViewModel.meetingStartTime,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
                )
            }
            btnNext.setOnClickListener {
                // Only the position is written here; the page change itself follows from the
                // parent observing currentViewPagerPosition.
                teleHealthViewModel.setCurrentViewPagerPosition(ENTERTAINMENT_FRAGMENT)
            }
        }
    }
}
