/*
 * Routes the UCaaS home page to its next screens by running fragment transactions. Profile and
 * global search go into the home fragment's overlay container through its child fragment manager,
 * while Meet Now and the meeting container replace the activity's main container. Join-by-URL is
 * handed to LaunchNavigator. Every transaction is skipped when its host activity or fragment is
 * null or has been collected.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.ralnoren.ucaas.common.presentationlogic.moduleUIManager.GlobalNavigationBundle
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.MeetNowFragment
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment
import com.pelrarex.Base.presentationlogic.navigation.LaunchNavigator
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.UcaasGlobalSearchFragment
import com.pelrarex.Base.presentationlogic.ucaas.profile.UcaasProfileFragment
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransaction
import com.pelrarex.Base.presentationlogic.windowmanager.WindowInfoManager
import java.lang.ref.WeakReference

class UcaasHomePageNavigator(
    private val launchNavigator: LaunchNavigator,
) {
    /**
     * The getter builds a new lambda on each read. A cleared WeakReference makes it a no-op.
     * commitNow runs the replace synchronously, so the profile screen is attached before the
     * lambda returns.
     */
    val onProfileClicked: (WeakReference<UcaasHomePageFragment>) -> Unit?
        get() = { fragment ->
            fragment.get()?.childFragmentManager?.beginTransaction()?.replace(
                R.id.overlapHomeScreenContainer,
                UcaasProfileFragment(),
                "UcaasProfileFragment"
            )?.commitNow()
        }


    fun onMeetNow(
        windowInfoManager: WindowInfoManager,
        activity: FragmentActivity?,
        globalNavigationBundle: GlobalNavigationBundle
    ) {
        // A null activity does nothing. Otherwise Meet Now replaces whatever fills main_container,
        // tagged so it can be looked up later.
        activity?.let {
            val meetNowFragment = MeetNowFragment.newInstance(it, windowInfoManager, globalNavigationBundle)

            it.supportFragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                replace(R.id.main_container, meetNowFragment, "TagMeetNowFragment")
            }.commitNow()
        }
    }

    fun onJoinMeeting(
        activity: FragmentActivity?,
        uri: Uri?
    ) {
        // Delegates directly. Null activity and uri are passed through unchanged for
        // LaunchNavigator to handle.
        launchNavigator.showJoinByUrlScreen(activity, uri)
    }

    fun navigateToMeetingFragment(bundle: Bundle, activity: WeakReference<FragmentActivity>) {
        // Unlike the other routes, this one commits through safeFragmentTransaction instead of
        // commitNow and sets no tag.
        activity.get()?.let { baseActivity ->
            val transaction = baseActivity.supportFragmentManager.beginTransaction()
            transaction.addDefaultAnimation()
            transaction.replace(
                R.id.main_container,
                MeetingContainerFragment.newInstance(bundle)
            )
            baseActivity.supportFragmentManager.safeFragmentTransaction(transaction)
        }
    }

    /**
     * The caller supplies the search fragment instance, so repeated clicks can reuse one object
     * rather than creating a new one each time.
     */
    fun onSearchClicked(ucaasGlobalSearchFragment: UcaasGlobalSearchFragment, ucaasHomePageFragment: WeakReference<UcaasHomePageFragment>) {
        ucaasHomePageFragment.get()?.let {
            val transaction = it.childFragmentManager?.beginTransaction()
            transaction
                ?.replace(
                    R.id.overlapHomeScreenContainer,
                    ucaasGlobalSearchFragment,
                    "UcaasGlobalSearchFragment"
                )?.commitNow()
        }
    }

    companion object
}
