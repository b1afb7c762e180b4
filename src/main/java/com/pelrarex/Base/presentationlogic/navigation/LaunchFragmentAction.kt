package com.pelrarex.Base.presentationlogic.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.rensatia.ui.util.extensions.addDefaultAnimation
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.util.extensions.safeFragmentTransaction

/**
 * Launch step run by LaunchNavigator.observeOnce: puts [fragment] into the host's main container,
 * under [tag] when one is given.
 */
class LaunchFragmentAction(
    private val activity: FragmentActivity,
    private val tag: String? = null,
    private val fragment: Fragment
) : () -> Unit {
    override fun invoke() {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            addDefaultAnimation()
            replace(R.id.main_container, fragment, tag)
            fragmentManager.safeFragmentTransaction(this)
        }
    }
}
