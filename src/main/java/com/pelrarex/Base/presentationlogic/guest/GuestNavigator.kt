/*
 * Holds stateless handlers called by GuestFragment. The two click handlers swap
 * R.id.main_container over to the login or join-by-id screen with the default animation, and the
 * back handler finishes the activity.
 */
package com.pelrarex.Base.presentationlogic.guest

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.joinmeeting.JoinByIdFragment
import com.pelrarex.Base.presentationlogic.login.LoginFragment

class GuestNavigator {

    fun onLoginClick(activity: FragmentActivity) {
        val fragment = LoginFragment.newInstance()
        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        transaction.addDefaultAnimation()
        transaction.replace(R.id.main_container, fragment)
        // Nothing is added to the back stack, so pressing back on the new screen does not bring
        // this one back through a fragment pop.
        transaction.commit()
    }

    fun onJoinByIdClick(activity: FragmentActivity) {
        val fragment = JoinByIdFragment()
        val transaction: FragmentTransaction = activity.supportFragmentManager.beginTransaction()
        transaction.addDefaultAnimation()
        transaction.replace(R.id.main_container, fragment)
        transaction.commit()
    }

    fun onBackPress(activity: FragmentActivity?) {
        // A null activity makes this a no-op.
        activity?.finish()
    }
}
