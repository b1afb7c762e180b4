/*
 * Hosts a single child fragment inside videoContainerLayout. It installs a fresh
 * EventMeetMeFragment when its view is created and again on each configuration change.
 * showChildFragment finds the current child by a fixed tag, tries to pop its back stack entry, and
 * then replaces the container's contents with the given fragment under that same tag.
 */
package com.rensatia.ui.video

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.rensatia.R
import com.rensatia.databinding.BjnVideoBinding
import com.rensatia.ui.base.BaseFragment

class EventVideoFragment : BaseFragment<BjnVideoBinding>() {

    /**
     * Show child fragment.
     *
     * @param fragment The fragment to be added.
     */
    fun showChildFragment(fragment: Fragment) {
        val fragmentStackTag = "fragmentTag"
        // Because the tag is fixed, only one child is tracked at a time, and each call looks up
        // the child installed by the previous call.
        val previousFragment = childFragmentManager.findFragmentByTag(fragmentStackTag)
        if (previousFragment != null) {
            // Runs synchronously, so the pop finishes before the replace transaction below is
            // built.
            childFragmentManager.popBackStackImmediate(
                previousFragment.tag,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }

        // Replace removes whatever fragment is in the container. The commit is applied
        // asynchronously and is not added to the back stack.
        childFragmentManager.beginTransaction()
            .replace(R.id.videoContainerLayout, fragment, fragmentStackTag)
            .commit()
    }

    /**
     * Initialise binding.
     *
     * @param inflater  the layout inflater
     * @param container the container
     */
    override fun initialiseBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) {
        viewBindingInternal = BjnVideoBinding.inflate(inflater, container, false)
    }

    /**
     * on view created.
     *
     * @param view the view
     * @param savedInstanceState the savedInstanceState
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view gets a freshly constructed child rather than reusing an existing one.
        showChildFragment(EventMeetMeFragment())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A new EventMeetMeFragment replaces the current child after every configuration change.
        showChildFragment(EventMeetMeFragment())
    }
}
