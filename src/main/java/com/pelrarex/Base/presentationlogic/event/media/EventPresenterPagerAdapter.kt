/*
 * Serves ViewPager2 pages whose count is a counter starting at 1. Position 0 is the event video
 * and position 1 is the content view with zoom and pan enabled. addFragment raises the count and
 * reports an insertion at the new last index. removeLastFragment lowers the count and refreshes
 * the whole pager.
 */
package com.pelrarex.Base.presentationlogic.event.media

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.rensatia.ui.video.ContentFragment
import com.rensatia.ui.video.EventVideoFragment
import timber.log.Timber

class EventPresenterPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    var fragmentAddedCount = 1

    fun addFragment() {
        fragmentAddedCount += 1
        Timber.tag("EventPresenterPagerAdapter")
            .i("Fragment added at $fragmentAddedCount")
        // Example: a count of 1 becomes 2, and itemCount - 1 is 1, so the content page is
        // inserted.
        notifyItemInserted(itemCount - 1)
    }

    fun removeLastFragment() {
        // The video page is always kept, so the count never drops below 1.
        if (itemCount > 1) {
            Timber.tag("EventPresenterPagerAdapter").i("Fragment removed at $fragmentAddedCount")
            fragmentAddedCount -= 1
            // The whole data set is refreshed instead of reporting a single removal.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return fragmentAddedCount
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> {
                Timber.tag("EventPresenterPagerAdapter").i("Creating video fragment")
                EventVideoFragment()
            }

            1 -> {
                Timber.tag("EventPresenterPagerAdapter").i("Creating content fragment")

                ContentFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("supportZoomAndPan", true)
                    }
                }
            }

            else -> {
                // Only positions 0 and 1 have pages, so the count must stay at 2 or less.
                throw IndexOutOfBoundsException("No fragment added for position $position")
            }
        }
    }
}
