/*
 * Routes settings navigation through fragment transactions on either the activity's or a child
 * fragment manager. After some screen changes it posts CloseActivityRunnable work to the shared
 * client's UI handler. Each entry point takes its host from the caller, and the class holds no
 * state beyond the client.
 */
package com.pelrarex.Base.presentationlogic.settings

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.rensatia.RalnoRenClient
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.event.container.CloseActivityRunnable
import com.pelrarex.Base.presentationlogic.settings.environment.ClusterSelectionFragment
import com.pelrarex.Base.presentationlogic.ucaas.profile.UcaasProfileFragment

/**
 * Navigator class for settings related screens
 */
class SettingsNavigator(
    private val ralnoRenClient: RalnoRenClient,
) {
    /**
     * Puts the settings screen into the drawer container, then posts CloseActivityRunnable to the
     * UI handler rather than running it inline, so it runs on a later turn of the handler's queue.
     */
    fun onSettingsClick(activity: FragmentActivity) {
        val fragment = SettingsFragment()
        val fm = activity.supportFragmentManager
        fm.beginTransaction()
            .replace(
                R.id.drawerContent, fragment
            )
            .commit()
        ralnoRenClient.androidDependencyManager.uiHandler
            .post(CloseActivityRunnable(activity, 2))
    }

    /**
     * Does nothing when activity is null. Otherwise it shows the cluster picker in the main
     * container with the default animation, then goes through onClose, so this path posts the same
     * runnable with argument 1.
     */
    fun onVersionLongPress(activity: FragmentActivity?) {
        activity?.let {
            val clusterfragmentFrag = ClusterSelectionFragment()
            val fragmentManager: FragmentManager = it.supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.addDefaultAnimation()
            transaction.replace(R.id.main_container, clusterfragmentFrag)
            transaction.commit()
            onClose(it)
        }
    }

    fun onClose(activity: FragmentActivity?) {
        ralnoRenClient.androidDependencyManager.uiHandler.post(
            CloseActivityRunnable(activity, 1)
        )
    }

    /**
     * A null manager makes this a no-op. commitNow applies the replace before returning, and the
     * tag lets the profile screen be found later by tag.
     */
    fun onProfileSettingsClicked(childFragmentManager: FragmentManager?) {
        childFragmentManager?.beginTransaction()?.replace(
            R.id.overlapSettingsContainer,
            UcaasProfileFragment(),
            "UcaasProfileFragment"
        )?.commitNow()
    }
}
