/*
 * Shows the full list of invitee emails, fed by the email LiveData of the ScheduleViewModel taken
 * from the parent fragment. Close and done follow the same path: they clear
 * displayAttendeeScreenVisible in that model and send a HIDE_DISPLAY_ATTENDEE_FRAGMENT fragment
 * result. Neither button changes the list. A private adapter shows one email per row and redraws
 * all rows on every update.
 */
package com.pelrarex.Base.presentationlogic.scheduling.attendees

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrarex.Base.databinding.AttendeeItemBinding
import com.pelrarex.Base.databinding.DisplayAttendeeBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment
import com.pelrarex.Base.presentationlogic.scheduling.ScheduleViewModel
import com.rensatia.ui.util.extensions.onClick
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Full list of the meeting's invitees; close or done returns to the schedule dialog. */
class DisplayAttendeeFragment : BaseFragment<DisplayAttendeeBinding>() {

    private val scheduleViewModel: ScheduleViewModel by lazy {
        requireParentFragment().getViewModel<ScheduleViewModel>()
    }

    /**
     * Created with the fragment rather than the view, so a recreated view reuses the same adapter.
     * Observing the LiveData again refills it with the latest list.
     */
    private val emailAdapter = EmailAdapter()

    override fun initialiseBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        setViewBindingInternal(DisplayAttendeeBinding.inflate(inflater, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.rvAttendees.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvAttendees.adapter = emailAdapter
        disposable += viewBinding.ivClose.onClick { onReturnResult() }
        disposable += viewBinding.ivDone.onClick { onReturnResult() }
        // viewLifecycleOwner ties the observer to the current view, so a view recreation does not
        // stack observers.
        scheduleViewModel.getEmailList().observe(viewLifecycleOwner) { emailAdapter.setEmails(it) }
    }

    /**
     * The flag is set before the result goes out, so anything handling the result reads the
     * updated value.
     */
    private fun onReturnResult() {
        scheduleViewModel.displayAttendeeScreenVisible = false
        setFragmentResult("HIDE_DISPLAY_ATTENDEE_FRAGMENT", Bundle())
    }

    private class EmailAdapter : RecyclerView.Adapter<EmailAdapter.EmailHolder>() {
        private var emails: List<String> = emptyList()

        /**
         * No diffing: the list is swapped and notifyDataSetChanged rebinds every row.
         */
        fun setEmails(emails: List<String>) {
            this.emails = emails
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            EmailHolder(AttendeeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: EmailHolder, position: Int) {
            holder.binding.attendeeEmail.text = emails[position]
        }

        override fun getItemCount() = emails.size

        class EmailHolder(val binding: AttendeeItemBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
