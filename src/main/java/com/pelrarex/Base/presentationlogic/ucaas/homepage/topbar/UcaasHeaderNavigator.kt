/*
 * Swaps the profile page or the global search page into the overlap container. Each is tagged so
 * it can later be found by that tag.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar

import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.UcaasGlobalSearchFragment
import com.pelrarex.Base.presentationlogic.ucaas.profile.UcaasProfileFragment

class UcaasHeaderNavigator {

    companion object {
        const val UCAAS_PROFILE_FRAGMENT_TAG = "UcaasProfileFragment"
        const val UCAAS_SEARCH_FRAGMENT_TAG = "UcaasGlobalSearchFragment"
    }

    /**
     * Stored as a lambda returning Unit?. A null manager skips the transaction and yields null.
     */
    val onProfileClicked: (fragmentManager: FragmentManager?) -> Unit? = {
        it?.beginTransaction()?.replace(
            R.id.overlapHomeScreenContainer,
            UcaasProfileFragment(),
            UCAAS_PROFILE_FRAGMENT_TAG
        )?.commitNow()
    }

    fun onSearchClicked(fragment: UcaasGlobalSearchFragment, fragmentManager: FragmentManager?) {
        // commitNow applies the replace before returning, so the search fragment is attached once
        // this call ends.
        fragmentManager?.beginTransaction()?.replace(
            R.id.overlapHomeScreenContainer,
            fragment,
            UCAAS_SEARCH_FRAGMENT_TAG
        )?.commitNow()
    }
}
