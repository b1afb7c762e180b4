/*
 * Adds and removes the search meeting-detail fragment in the containerMeetingDetail container.
 * Both actions are function-typed properties whose getters build a new lambda on each read, and
 * both do nothing when the FragmentManager is null.
 */
package com.pelrarex.Base.presentationlogic.ucaas.globalsearch

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.pelrarex.Base.R

class SearchMeetingDetailsNavigator {
    val navigateToSearchedDetail: (
        (supportFragmentManager: FragmentManager?, scheduleDetailFragment: Fragment) -> Unit
    )
        get() = { supportFragmentManager, scheduleDetailFragment ->
            supportFragmentManager?.let {
                // Using add rather than replace means repeated calls stack fragments in the
                // container. commit applies the change asynchronously.
                supportFragmentManager
                    .beginTransaction()
                    .add(R.id.containerMeetingDetail,
                        scheduleDetailFragment, "searchedMeetingDetails")
                    .commit()
            }
        }
    val removeSearchedMeetingDetailsFragment : (
        (supportFragmentManager: FragmentManager?, fragment : Fragment) -> Unit
            )
        get() = { supportFragmentManager, fragment ->
            supportFragmentManager?.let {
                // commitNow removes the fragment synchronously, before this lambda returns.
                supportFragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitNow()
            }
        }
}
