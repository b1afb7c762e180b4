package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNavigator
import com.pelrarex.Base.presentationlogic.upcomingschedule.CalendarDataDetail

/** Home page's search overlay: closing it and opening a found meeting's details in its place. */
class GlobalSearchNavigator {

    /** Removes the search page from the home page's overlay container; a null manager does nothing. */
    fun removeSearchPage(fragmentManager: FragmentManager?) {
        val fragment = fragmentManager?.findFragmentByTag(UcaasHeaderNavigator.UCAAS_SEARCH_FRAGMENT_TAG) ?: return
        fragmentManager.beginTransaction().remove(fragment).commitNow()
    }

    /** Shows the details of a meeting picked from the search results over the search page. */
    fun navigateToSearchedDetail(fragmentManager: FragmentManager?, calendarDetail: CalendarDataDetail) {
        fragmentManager?.beginTransaction()
            ?.add(R.id.overlapHomeScreenContainer, SearchedMeetingDetailsFragment.newInstance(calendarDetail))
            ?.addToBackStack(null)
            ?.commit()
    }
}
