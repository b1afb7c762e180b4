/*
 * ViewPager2 adapter with a people page fixed at position 0 and a content page at position 1 that
 * comes and goes with content availability. fragmentAddedCount is the item count, and setting
 * contentAvailable moves it between 1 and 2, notifying the adapter each time.
 */
package com.pelrarex.Base.presentationlogic.event.media

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class EventPagerAdapter (
    fragment: Fragment,
) : FragmentStateAdapter(fragment) {
    var fragmentAddedCount = 1

    /**
     * The content pages available now (see EventMediaViewModel.contentAvailable). The content page
     * is added when the first becomes available and removed when none is left.
     */
    var contentAvailable: Map<EventMediaFragmentTag, Boolean> = emptyMap()
        set(value) {
            field = value
            // Example: {DOCUMENTS=true} takes the count from 1 to 2; another non-empty map while
            // at 2 does nothing; then {} brings it back to 1.
            if (value.isNotEmpty() && fragmentAddedCount < 2) addFragment()
            else if (value.isEmpty()) removeLastFragment()
        }
    fun addFragment() {
        // Incrementing first makes itemCount - 1 the new last position, which is 1 when going from
        // one item to two.
        fragmentAddedCount++
        notifyItemInserted(itemCount - 1)
    }
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PeopleStreamFragment()
            // Only positions 0 and 1 are built, matching the count of at most 2 that the
            // contentAvailable setter allows.
            1 -> ContentStreamFragment()
            else -> throw IndexOutOfBoundsException("No fragment added for position $position")
        }
    }
    override fun getItemCount(): Int {
        return fragmentAddedCount
    }

    fun removeLastFragment() {
        // The guard keeps the people page at position 0, so the count never drops below 1.
        if (itemCount > 1) {
            fragmentAddedCount--
            notifyDataSetChanged()
        }
    }
}
