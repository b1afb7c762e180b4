package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment

/**
 * Supplies the given [Fragment] as the ViewModel store owner.
 */
internal class UpcomingSchedulesFragmentLambda9(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same captured fragment each call, never a new owner.
     */
    override fun invoke(): Fragment = fragment
}
