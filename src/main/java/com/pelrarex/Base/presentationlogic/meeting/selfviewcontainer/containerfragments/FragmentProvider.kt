/*
 * Returns the one fragment it was built with, on every call.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import androidx.fragment.app.Fragment

private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
