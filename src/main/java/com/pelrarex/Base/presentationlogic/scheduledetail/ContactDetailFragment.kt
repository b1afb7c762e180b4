/*
 * Builds the card in code as one padded TextView, one line per known field of the UserDetails
 * passed in the arguments.
 */
package com.pelrarex.Base.presentationlogic.scheduledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.ralnoren.ucaas.common.presentationlogic.contacthome.UserDetails

/**
 * The contact card of one attendee, opened from the attendee list of a meeting.
 */
class ContactDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Missing arguments or details leave every field null, which gives an empty card.
        val details = arguments?.getParcelable<UserDetails>(USER_DETAILS)
        // 16 dp in pixels, e.g. 32 at density 2.0.
        val padding = (16 * resources.displayMetrics.density).toInt()
        return TextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            // First and last name share a line, which is dropped when both are missing; other null
            // fields are skipped, so a first name Ann plus an email gives two lines.
            text = listOfNotNull(
                listOfNotNull(details?.firstName, details?.lastName).joinToString(" ").ifBlank { null },
                details?.title,
                details?.company,
                details?.email,
                details?.phone
            ).joinToString("\n")
        }
    }

    companion object {
        private const val USER_DETAILS = "userDetails"

        fun newInstance(userDetails: UserDetails) = ContactDetailFragment().apply {
            arguments = bundleOf(USER_DETAILS to userDetails)
        }
    }
}
