/*
 * Moves between the upcoming schedule screens through fragment transactions. A meeting click opens
 * a detail fragment that takes the given bundle as its arguments. On phones the detail is stacked
 * over the activity's main container, and on tablets it goes into the list fragment's child
 * container. In both cases it is added to the back stack under SCHEDULE_DETAIL_FRAGMENT.
 * showFragment swaps the main container's content at once, without a back stack entry.
 */
package com.pelrarex.Base.presentationlogic.upcomingschedule

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.rensatia.ui.util.extensions.isTablet
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.scheduledetail.ScheduleDetailFragment

class UpcomingScheduleNavigator {

    fun onBackPress(activity: FragmentActivity?) {
        activity?.finish()
    }

    fun onCalendarDataItemClick(fragment: Fragment, data: Bundle) {
        // Returns without doing anything when the fragment is not attached to an activity.
        val activity = fragment.activity ?: return
        val scheduleDetailFragment = ScheduleDetailFragment().apply { arguments = data }
        if (!activity.isTablet()) {
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.addDefaultAnimation()
            // add keeps the list underneath, and the back stack entry lets Back remove the detail.
            fragmentTransaction.add(
                R.id.main_container,
                scheduleDetailFragment,
                SCHEDULE_DETAIL_FRAGMENT
            )
            fragmentTransaction.addToBackStack(SCHEDULE_DETAIL_FRAGMENT)
            fragmentTransaction.commit()
        } else {
            // Uses the list fragment's own child manager, so the detail lives inside that
            // fragment.
            val fragmentTransaction = fragment.childFragmentManager.beginTransaction()
            fragmentTransaction.addDefaultAnimation()
            fragmentTransaction.replace(
                R.id.childContainer,
                scheduleDetailFragment,
                SCHEDULE_DETAIL_FRAGMENT
            )
            fragmentTransaction.addToBackStack(SCHEDULE_DETAIL_FRAGMENT)
            fragmentTransaction.commit()
        }
    }

    fun showFragment(
        fragment: Fragment,
        activity: FragmentActivity,
        fragmentTag: String
    ) {
        val fragmentManager = activity.supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.addDefaultAnimation()
        fragmentTransaction.replace(R.id.main_container, fragment, fragmentTag)
        // commitNow runs the transaction before returning. AndroidX does not allow commitNow
        // together with addToBackStack.
        fragmentTransaction.commitNow()
    }

}
