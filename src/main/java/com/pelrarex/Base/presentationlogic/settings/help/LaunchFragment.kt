package com.pelrarex.Base.presentationlogic.settings.help

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Places a new [T] over [containerId] under [tag], on the back stack so back removes it; nothing happens while a
 * fragment with that tag is already shown.
 */
inline fun <reified T : Fragment> launchFragment(tag: String, activity: FragmentActivity, containerId: Int) {
    val fragmentManager = activity.supportFragmentManager
    if (fragmentManager.findFragmentByTag(tag) != null) return
    fragmentManager.beginTransaction()
        .add(containerId, T::class.java.getDeclaredConstructor().newInstance(), tag)
        .addToBackStack(tag)
        .commit()
}
