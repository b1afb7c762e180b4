/*
 * Performs fragment navigation for header and notification actions: opening a calling screen,
 * opening a meeting container, and removing the profile and search pages. Fragment managers and
 * activities arrive as weak references, and the navigation methods do nothing once those
 * references are cleared. Page removal is delegated to the profile and global search navigators
 * that Koin injects.
 */
package com.pelrarex.Base.presentationlogic.ucaas.homepage.topbar

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.ralnoren.ucaas.calling.calling.CallingFragment
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.container.MeetingContainerFragment
import com.pelrarex.Base.presentationlogic.ucaas.globalsearch.GlobalSearchNavigator
import com.pelrarex.Base.presentationlogic.ucaas.profile.UcaasProfileNavigator
import java.lang.ref.WeakReference
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UcaasHeaderNotificationNavigator: KoinComponent {

    /**
     * Resolved lazily by Koin on first use, so a missing definition fails only when a remove
     * method runs.
     */
    private val globalSearchNavigator: GlobalSearchNavigator by inject()
    private val profileNavigator: UcaasProfileNavigator by inject()

    fun navigateToCallingFragment(weakReferenceFragmentManager: WeakReference<FragmentManager>, title: String, profilePictureUrl: String?, extension: String?) {
        weakReferenceFragmentManager.get()?.let {
            val fragmentManager = it
            // Adds over existing content rather than replacing it, and commit schedules the
            // transaction instead of running it at once.
            fragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                add(
                    R.id.callingContainer,
                    CallingFragment.newInstance(title, profilePictureUrl, extension)
                )
            }.commit()
        }
    }

    fun navigateToMeetingFragment(bundle: Bundle, activity: WeakReference<FragmentActivity>) {
        activity.get()?.let {
            val activityFragmentManager = it.supportFragmentManager
            activityFragmentManager.beginTransaction().apply {
                addDefaultAnimation()
                // Replaces everything in the activity's main container, and commitNow runs this
                // before returning.
                replace(
                    R.id.main_container,
                    MeetingContainerFragment.newInstance(bundle)
                )
            }.commitNow()
        }
    }

    fun removeProfilePage(fragmentManager: FragmentManager?) {
        profileNavigator.removeProfilePage(fragmentManager)
    }

    fun removeSearchPage(fragmentManager: FragmentManager?) {
        globalSearchNavigator.removeSearchPage(fragmentManager)
    }
}
