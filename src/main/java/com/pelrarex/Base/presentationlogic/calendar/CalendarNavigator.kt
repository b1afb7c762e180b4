/*
 * Swaps the screen in main_container of the given activity between the calendar setup screen and
 * the home page. onAddCalendar shows CalendarFragment. The back-press, skip and authenticated
 * callbacks all lead to the same home page transaction in showUpcomingSchedule. Every method does
 * nothing when the activity is null, and no transaction is added to the back stack.
 */
package com.pelrarex.Base.presentationlogic.calendar

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.homepage.UcaasHomePageFragment
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransactionWithCommitNow

class CalendarNavigator {
    fun onBackPress(activity: FragmentActivity?, shouldNavigateToDefaultPage: Boolean?) {
        showUpcomingSchedule(activity, shouldNavigateToDefaultPage)
    }

    fun onAddCalendar(
        activity: FragmentActivity?,
        shouldNavigateToDefaultPage: Boolean = false
    ) {
        activity?.let {
            val fragment = CalendarFragment.newInstance(shouldNavigateToDefaultPage)
            val transaction = it.supportFragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                replace(R.id.main_container, fragment)
            }
            // This goes through the commit-now helper, unlike the home page swap, which uses a
            // plain commit().
            activity.supportFragmentManager.safeFragmentTransactionWithCommitNow(transaction)
        }
    }


    private fun showUpcomingSchedule(
        activity: FragmentActivity?,
        shouldNavigateToDefaultPage: Boolean?
    ) {
        // The third flag is true only when the argument is exactly false; both true and null give
        // false.
        val bundle =
            bundleOf(
                "GlobalNavigation" to
                    GlobalNavigationBundle(
                        false,
                        false,
                        shouldNavigateToDefaultPage == false
                    )
            )
        activity?.let {
            it.supportFragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                replace(R.id.main_container, UcaasHomePageFragment.newInstance(bundle))
            }.commit()
        }
    }

    fun onCalendarIntegrationSkipped(
        activity: FragmentActivity?,
        shouldNavigateToDefaultPage: Boolean?
    ) {
        showUpcomingSchedule(activity, shouldNavigateToDefaultPage)
    }

    fun onCalendarAuthenticated(
        activity: FragmentActivity?,
        shouldNavigateToDefaultPage: Boolean?
    ) {
        showUpcomingSchedule(activity, shouldNavigateToDefaultPage)
    }
}
