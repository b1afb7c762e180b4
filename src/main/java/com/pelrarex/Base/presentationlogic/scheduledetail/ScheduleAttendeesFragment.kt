/*
 * Shows a meeting's attendees inside the schedule detail page. It reads the meeting from the
 * parent fragment's ScheduleDetailViewModel, where the parent has already filled in
 * calendarDataDetail.attendees. Tapping an attendee looks up the matching contact by email and
 * opens its contact detail in the parent's child fragment manager. Back sends HIDE_ATTENDEE_SCREEN
 * to the parent, which hides the container. The list is filled only when the view is created, so
 * the parent replaces this fragment to show changed attendees.
 */
package com.pelrarex.Base.presentationlogic.scheduledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.rensatia.contact.model.Contact
import com.rensatia.ui.util.extensions.onClick
import com.pelrarex.Base.databinding.ScheduleAttendeesBinding
import com.pelrarex.Base.presentationlogic.base.BaseFragment

import io.reactivex.rxjava3.kotlin.addTo

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

class ScheduleAttendeesFragment :
    BaseFragment<ScheduleAttendeesBinding>() {
    private val navigator: ScheduleDetailNavigator by inject()
    /**
     * Lazy, so the parent is first looked up after attachment; requireParentFragment throws if
     * this fragment is not nested in another.
     */
    private val scheduleDetailViewModel: ScheduleDetailViewModel by lazy {
        requireParentFragment().getViewModel()
    }

    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        viewBindingInternal = ScheduleAttendeesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // data update
        updateData()
        // back click
        viewBinding.ivBack.onClick { onReturnResult() }.addTo(disposable)
    }

    // tell the parent screen to hide the attendee list
    private fun onReturnResult() {
        // The result goes to the fragment manager hosting this fragment, the parent's
        // childFragmentManager, where the detail page listens for this exact key.
        setFragmentResult("HIDE_ATTENDEE_SCREEN", bundleOf())
    }

    fun updateData() {
        val calendarDataDetail = scheduleDetailViewModel.calendarDataDetail
        if (calendarDataDetail != null) {
            val attendees = calendarDataDetail.attendees
            // A null or empty list leaves the recycler view without an adapter, so nothing is
            // shown.
            if (!attendees.isNullOrEmpty()) {
                val adapter = AttendeeListAdapter(isLarger = true) { selectedEmail ->
                    // go to contact detail page on User click
                    navigateToContactDetail(selectedEmail)
                }
                viewBinding.attendeesRcv.adapter = adapter
                adapter.setAttendeeData(attendees as ArrayList<Contact>)
            }
        }
    }

    // navigate to user contact detail page before that search the clicked user contact
    private fun navigateToContactDetail(it: String) {
        // Takes the first contact whose email equals the tapped address; with no match it only
        // logs and opens nothing.
        val contactData =
            scheduleDetailViewModel.contactList.find { contact -> it == contact.email }
        Timber.tag("ScheduleAttendeesFragment").d(
            "fetched contact from email{$contactData}, list Size:{${scheduleDetailViewModel.contactList.size}}",
        )
        if (contactData != null) {
            val userDetails = scheduleDetailViewModel.parseContactToUserDetail(contactData)
            val contactDetailFragment = ContactDetailFragment.newInstance(userDetails)
            // parentFragment is null only when detached; the navigator then does nothing.
            navigator.navigateToContactDetail(
                parentFragment?.childFragmentManager,
                "CONTACT_DETAIL",
                contactDetailFragment,
            )
        }
    }
}
