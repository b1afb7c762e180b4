package com.pelrarex.Base.presentationlogic.navigation

import androidx.fragment.app.FragmentActivity
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransaction

/**
 * Removes a join-from-link screen left from an earlier link (tagged JOIN_FROM_URL_TAG) before a
 * new one is shown. Does nothing when there is none.
 */
class DismissJoinFragmentRunnable(private val activity: FragmentActivity) : Runnable {
    override fun run() {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.findFragmentByTag(JOIN_FROM_URL_TAG) ?: return
        fragmentManager.safeFragmentTransaction(fragmentManager.beginTransaction().remove(fragment))
    }
}
