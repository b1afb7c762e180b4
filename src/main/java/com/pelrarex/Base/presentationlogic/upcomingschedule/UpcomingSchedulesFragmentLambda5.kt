package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment

/**
 * Supplies the given [Fragment] as the ViewModel store owner.
 */
internal class UpcomingSchedulesFragmentLambda5(private val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the captured fragment, so its ViewModel store is used.
     */
    override fun invoke(): Fragment = fragment
}
