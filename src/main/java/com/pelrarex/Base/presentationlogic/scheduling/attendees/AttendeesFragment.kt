/*
 * Shows the attendees row of the schedule screen. It reads and writes the ScheduleViewModel taken
 * from the parent fragment, so it shares that state with the parent. "Add" sets
 * attendeeScreenVisible in that model and sends a SHOW_ADD_ATTENDEE_FRAGMENT fragment result. "See
 * all" sets displayAttendeeScreenVisible and makes the parent's display-attendee container visible
 * directly. Each change to the email list rebuilds the chips.
 */
package com.pelrarex.Base.presentationlogic.scheduling.attendees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.google.android.material.chip.Chip
import com.pelrarex.Base.databinding.AttendeesBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import com.rensatia.ui.util.extensions.onClick
import com.rensatia.ui.util.extensions.visible
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Attendees row of the schedule dialog: the first invitees as chips, "add" opens the add-attendee screen and
 * "see all" the full list.
 */
class AttendeesFragment : BaseFragment<AttendeesBinding>() {

    /**
     * Lazy because the parent fragment exists only once this fragment is attached;
     * requireParentFragment throws if this fragment has no parent fragment.
     */
    private val scheduleViewModel: ScheduleViewModel by lazy {
        requireParentFragment().getViewModel<ScheduleViewModel>()
    }

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(AttendeesBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposable += viewBinding.tvAddAttendees.onClick {
            scheduleViewModel.attendeeScreenVisible = true
            setFragmentResult("SHOW_ADD_ATTENDEE_FRAGMENT", Bundle())
        }
        disposable += viewBinding.tvSeeAll.onClick {
            scheduleViewModel.displayAttendeeScreenVisible = true
            (parentFragment as? ScheduleFragment)?.viewBinding?.fragmentDisplayAttendee?.visible()
        }
        // Observed with viewLifecycleOwner, so a recreated view registers a fresh observer and the
        // old one stops with the old view.
        scheduleViewModel.getEmailList().observe(viewLifecycleOwner) { emails ->
            viewBinding.attendeeChips.removeAllViews()
            // The chips are cleared first so each emission replaces them rather than appending.
            // For example, 5 emails give 3 chips and a visible "see all", while 3 emails give 3
            // chips and a hidden "see all".
            emails.take(MAX_CHIPS).forEach { email ->
                viewBinding.attendeeChips.addView(Chip(requireContext()).apply { text = email })
            }
            viewBinding.tvSeeAll.isVisible = emails.size > MAX_CHIPS
        }
    }

    companion object {
        private const val MAX_CHIPS = 3
    }
}
