/*
 * Binds a TabLayout to a ViewPager2 with one text label per page.
 */
package com.pelrarex.Base.presentationlogic.util.extensions

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

fun TabLayout.setupWithViewPager(
    labels: List<String>, viewPager: ViewPager2
) {

    // The call fails early when the adapter is missing or the label count doesn't match the page
    // count, so labels[position] always has an entry.
    if (viewPager.adapter == null || labels.size != viewPager.adapter!!.itemCount) {
        throw IndexOutOfBoundsException("The size of list and the tab count should be equal!")
    }

    TabLayoutMediator(
        this, viewPager
    ) { tab, position -> tab.text = labels[position] }.attach()
}
