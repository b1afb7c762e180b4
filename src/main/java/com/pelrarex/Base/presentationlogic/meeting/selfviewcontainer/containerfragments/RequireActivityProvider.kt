/*
 * Yields the fragment's host activity on each call, read at that moment, not at construction.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer.containerfragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

private class RequireActivityProvider(
    private val fragment: Fragment
) : () -> FragmentActivity {
    /**
     * requireActivity throws if the fragment is not attached when this runs.
     */
    override fun invoke() = fragment.requireActivity()
}
