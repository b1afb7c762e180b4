package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.writeback.WriteBackDownloadUiState

/**
 * Tab titles of the write-back/download pager, in the page order of [WriteBackPagerAdapter]:
 * a single-screen state titles its one tab, otherwise tab 0 is write-back and tab 1 download.
 */
class WriteBackTabConfigurationStrategy(
    private val state: WriteBackDownloadUiState,
    private val fragment: Fragment
) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val title = when {
            state is WriteBackDownloadUiState.DisplayDownload -> state.title
            state is WriteBackDownloadUiState.DisplayWriteBack -> state.title
            position == 0 -> R.string.write_back_televisit
            else -> R.string.download_televisit_data
        }
        tab.text = fragment.getString(title)
    }
}
