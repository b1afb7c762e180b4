package com.pelrarex.Base.presentationlogic.meeting.telehealth

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelrarex.Base.presentationlogic.meeting.telehealth.checkin.CheckInFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.entertainment.EntertainmentFragment

/**
 * When doShowEntertainment (relative or skipped check-in) is true, the check-in page is dropped and only entertainment
 * remains.
 */
class TeleHealthPagerAdapter(host: Fragment, private val doShowEntertainment: Boolean)
    : FragmentStateAdapter(host) {

    // Returns total number of pages
    override fun getItemCount() = if (doShowEntertainment) 1 else 2

    // Returns the fragment to display for that page
    override fun createFragment(position: Int): Fragment = if (doShowEntertainment){
        // Position 0 is entertainment here, so CHECK_IN_FRAGMENT and ENTERTAINMENT_FRAGMENT do not
        // apply in this branch.
        when (position) {
            0 -> EntertainmentFragment()
            else -> throw IndexOutOfBoundsException("No fragment added for position $position")
        }
    } else {
        when (position) {
            CHECK_IN_FRAGMENT -> CheckInFragment()
            ENTERTAINMENT_FRAGMENT -> EntertainmentFragment()
            else -> throw IndexOutOfBoundsException("No fragment added for position $position")
        }
    }
}
