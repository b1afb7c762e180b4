/*
 * Hands back the fragment given at construction on every invocation.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import androidx.fragment.app.Fragment

class UpcomingSchedulesFragmentProvider(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke() = fragment
}
