/*
 * Holds no state and performs the fragment transactions for the schedule detail screens. Every
 * method ignores a null fragment manager or activity. removeScheduleDetailPage is a property whose
 * getter returns a new lambda on each access; it removes a fragment by tag.
 * navigateToContactDetail commits synchronously, so the contact page is in place when the call
 * returns.
 */
package com.pelrarex.Base.presentationlogic.scheduledetail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.rensatia.ui.util.extensions.isTablet
import com.ralnoren.core.businesslogic.utils.extensions.removeFragment
import com.pelrarex.Base.R

class ScheduleDetailNavigator {
    val removeScheduleDetailPage: (fragmentManager: FragmentManager?, tag: String) -> Unit
        get() = { fragmentManager, tag ->
            fragmentManager?.removeFragment(tag)
        }

    fun onScheduleDetailBackPress(
        activity: FragmentActivity?,
        fragment: Fragment,
    ) {
        // A null activity means nothing is popped; otherwise the fragment's parent back stack is
        // popped on tablets and phones alike.
        activity?.let {
            if (activity.isTablet()) {
                fragment.parentFragmentManager.popBackStack()
            } else {
                fragment.parentFragmentManager.popBackStack()
            }
        }
    }

    fun navigateToContactDetail(
        fragmentManager: FragmentManager?,
        tag: String,
        contactDetailFragment: Fragment,
    ) {
        // The manager passed in must host a view with id contactDetailContainer, because the
        // contact fragment replaces whatever that container holds.
        fragmentManager?.beginTransaction()?.replace(
            R.id.contactDetailContainer,
            contactDetailFragment,
            tag,
        )?.commitNow()
    }
}
