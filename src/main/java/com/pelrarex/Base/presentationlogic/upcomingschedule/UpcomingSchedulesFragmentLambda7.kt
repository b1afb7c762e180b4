package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment

/**
 * Supplies the given [Fragment] as the ViewModel store owner.
 */
internal class UpcomingSchedulesFragmentLambda7(private val fragment: Fragment) :
    () -> Fragment {
    /**
     * Returns the captured fragment; its own ViewModel store is used.
     */
    override fun invoke(): Fragment = fragment
}
