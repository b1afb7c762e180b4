package com.pelrarex.Base.presentationlogic.ucaas.profile

import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar.UcaasHeaderNavigator

/** Home page's profile overlay. */
class UcaasProfileNavigator {

    /** Removes the profile page from the home page's overlay container; a null manager does nothing. */
    fun removeProfilePage(fragmentManager: FragmentManager?) {
        val fragment = fragmentManager?.findFragmentByTag(UcaasHeaderNavigator.UCAAS_PROFILE_FRAGMENT_TAG) ?: return
        fragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
