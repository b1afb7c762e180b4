/*
 * Supplies the pages for a ViewPager2 hosted by WriteBackDownloadFragment, choosing how many pages
 * there are and which fragment each one is from a ui state that is fixed for the adapter's life. A
 * state that forces one screen yields a single page of that screen. Any other state yields two
 * pages.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download.HealthDataDownloadFragment
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackDownloadUiState
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackFragment

@StabilityInferred(parameters = 0)
class WriteBackPagerAdapter(fragment: WriteBackDownloadFragment, val state: WriteBackDownloadUiState) :
    FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Forced states ignore position. Otherwise position 0 is write-back and position 1 is
        // download, so with two pages the tab order is WriteBackFragment and then
        // HealthDataDownloadFragment.
        return when {
            state is WriteBackDownloadUiState.DisplayDownload -> HealthDataDownloadFragment()
            state is WriteBackDownloadUiState.DisplayWriteBack -> WriteBackFragment()
            position == 0 -> WriteBackFragment()
            else -> HealthDataDownloadFragment()
        }
    }

    // A state that forces one screen shows a single page; otherwise both pages are shown
    override fun getItemCount() =
        if (state is WriteBackDownloadUiState.DisplayDownload || state is WriteBackDownloadUiState.DisplayWriteBack)
            1
        else
            2

    companion object
}
